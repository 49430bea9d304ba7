/*
 * Stand-in for the host framework's request context: the host starts a new one for each request and
 * fills it from the settings; the services read it and keep their paging keys in it.
 */
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {

    public static class RequestContext {
        public final String frontEndUrl;
        public final String charset;
        /** Login settings by key. */
        public final Map<String, String> bankParameters = new HashMap<>();
        /** Per-object property values by "key.objectId". */
        public final Map<String, String> propertyValues = new HashMap<>();
        final Map<String, String> runningParams = new HashMap<>();

        RequestContext(String frontEndUrl, String charset) {
            this.frontEndUrl = frontEndUrl;
            this.charset = charset;
        }
    }

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    public static RequestContext newRequest(String frontEndUrl, String charset) {
        CURRENT.set(new RequestContext(frontEndUrl, charset));
        return CURRENT.get();
    }

    public static RequestContext current() {
        return CURRENT.get();
    }

    public static String getBankParameterValue(String key) {
        return current().bankParameters.get(key);
    }

    public static String getRunningParam(String key) {
        return current().runningParams.get(key);
    }

    public static void setRunningParam(String key, String value) {
        current().runningParams.put(key, value);
    }

    public static String getCharset() {
        return current().charset;
    }
}
