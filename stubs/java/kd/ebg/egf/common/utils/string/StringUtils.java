/* Stand-in for the host framework's string helpers. */
package kd.ebg.egf.common.utils.string;

import java.util.Arrays;
import java.util.stream.Collectors;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The non-empty texts joined by single spaces. */
    public static String catWithSpace(String... texts) {
        return Arrays.stream(texts).filter(t -> !isEmpty(t)).collect(Collectors.joining(" "));
    }
}
