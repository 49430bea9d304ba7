/* Stand-in for the host framework's tip texts: the error message shown for a bank's failure reply. */
package kd.ebg.aqap.business.util;

public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String message) {
        return "Bank replied with error " + code + ": " + message;
    }
}
