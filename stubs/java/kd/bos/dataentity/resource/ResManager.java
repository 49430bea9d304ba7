/* Stand-in for the host framework's resource manager: no translations, the given text itself. */
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public class ResManager {

    public static String loadKDString(String text, String resId, String project, Object... args) {
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
