/*
 * Stand-in for the maker's com.ai.ipu.basic library, which cannot be had: only the members this
 * project calls.
 */
package com.ai.ipu.basic.util;

/**
 * Holds the program's main class.
 */
public final class MainUtil {

    private static Class<?> mainClass;

    private MainUtil() {
    }

    public static void saveMainClass(Class<?> clazz) {
        mainClass = clazz;
    }

    public static Class<?> takeMainClass() {
        return mainClass;
    }
}
