/* Stand-in for the host framework's collection helpers. */
package kd.ebg.egf.common.utils.collect;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
