/* Stand-in for the host framework's date formats: yyyyMMdd dates and HHmmss times. */
package kd.ebg.egf.common.utils.datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HHmmss").format(date);
    }
}
