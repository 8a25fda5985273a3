/*
 * Stand-in for the maker's com.ai.ipu.basic library, which cannot be had: only the members this
 * project calls.
 */
package com.ai.ipu.ca.basic.util;

public final class SystemProperties {

    /** The licence file, given with -Dipu.lic.path. */
    public static final String LICENSE_PATH = System.getProperty("ipu.lic.path");

    private SystemProperties() {
    }
}
