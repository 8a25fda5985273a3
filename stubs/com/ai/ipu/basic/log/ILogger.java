/*
 * Stand-in for the maker's com.ai.ipu.basic library, which cannot be had: only the members this
 * project calls.
 */
package com.ai.ipu.basic.log;

/**
 * The logger the project writes through.
 */
public interface ILogger {

    void debug(String message);

    void info(String message);

    void error(String message);

    void error(String message, Throwable throwable);
}
