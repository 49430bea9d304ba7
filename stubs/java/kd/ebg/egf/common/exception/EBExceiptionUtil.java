/* Stand-in for the host framework's exceptions: a service exception aborts the request with its message. */
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static class EBServiceException extends RuntimeException {
        EBServiceException(String message) {
            super(message);
        }
    }

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }
}
