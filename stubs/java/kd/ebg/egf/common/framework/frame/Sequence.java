/* Stand-in for the host framework's sequence: a new request number on every call. */
package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {

    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    public static String genSequence() {
        return Long.toString(NEXT.incrementAndGet());
    }
}
