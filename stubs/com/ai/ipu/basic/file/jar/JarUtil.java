/*
 * Stand-in for the maker's com.ai.ipu.basic library, which cannot be had: only the members this
 * project calls.
 */
package com.ai.ipu.basic.file.jar;

import java.io.File;
import java.net.URISyntaxException;

public final class JarUtil {

    private JarUtil() {
    }

    /**
     * The file-system path of the jar or classes folder that the class was loaded from.
     */
    public static String getJarPath(Class<?> clazz) {
        try {
            return new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
