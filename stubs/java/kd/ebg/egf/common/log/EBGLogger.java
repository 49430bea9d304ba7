/* Stand-in for the host framework's logger, over SLF4J. */
package kd.ebg.egf.common.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EBGLogger {

    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(LoggerFactory.getLogger(EBGLogger.class));
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(LoggerFactory.getLogger(type));
    }

    public void info(String message, Object... args) {
        logger.info(message, args);
    }
}
