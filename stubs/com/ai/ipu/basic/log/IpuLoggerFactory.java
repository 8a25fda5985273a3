/*
 * Stand-in for the maker's com.ai.ipu.basic library, which cannot be had: only the members this
 * project calls.
 */
package com.ai.ipu.basic.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates loggers that hand on to java.util.logging, named after the given class.
 */
public final class IpuLoggerFactory {

    private IpuLoggerFactory() {
    }

    public static ILogger createLogger(Class<?> clazz) {
        final String name = clazz.getName();
        final Logger logger = Logger.getLogger(name);
        return new ILogger() {

            public void debug(String message) {
                logger.logp(Level.FINE, name, null, message);
            }

            public void info(String message) {
                logger.logp(Level.INFO, name, null, message);
            }

            public void error(String message) {
                logger.logp(Level.SEVERE, name, null, message);
            }

            public void error(String message, Throwable throwable) {
                logger.logp(Level.SEVERE, name, null, message, throwable);
            }
        };
    }
}
