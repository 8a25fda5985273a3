/*
 * Stand-in for the maker's com.ai.ipu.basic library, which cannot be had: only the members this
 * project calls.
 */
package com.ai.ipu.basic.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * Invokes the public static method of that name that takes as many parameters as are given.
     */
    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object[] args) throws Exception {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterTypes().length == args.length) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }
}
