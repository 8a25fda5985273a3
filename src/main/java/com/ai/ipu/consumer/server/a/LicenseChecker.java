/*
 * Decides at startup whether the process may keep running. init() records the class two frames up
 * the call stack as the main class and, only when that class was loaded from a path containing
 * ".jar", runs verifyLicense(). verifyLicense() needs the license-path system property to name an
 * existing file, takes the license subject from the jar's file name, and asks LicenseVerifier for
 * the licensed IP list. Each failed check ends the process through System.exit with status 0.
 */
package com.ai.ipu.consumer.server.a;

import com.ai.ipu.basic.file.jar.JarUtil;
import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.basic.util.MainUtil;
import com.ai.ipu.ca.basic.util.SystemProperties;

import java.io.File;
import java.net.InetAddress;
import java.util.List;

/**
 * The Class LicenseChecker.
 */
public class LicenseChecker {

    /** The logger. */
    private static final ILogger LOGGER=IpuLoggerFactory.createLogger(String.class);

    /** The Constant OMNIPOTENT. */
    private static final String OMNIPOTENT = "Omnipotent";
    
    /** The Constant NUM_2. */
    private static final int NUM_2 = 2;
    
    /** The Constant JAR_SUFFIX. */
    private static final String JAR_SUFFIX = ".jar";

    /**
     * Instantiates a new license checker.
     */
    private LicenseChecker() {
    }



    /**
     * Records the calling main class and verifies the license when started from a jar.
     *
     * @throws Exception the exception
     */
    public static void init() throws Exception {
        // The stack is captured here, so frame 0 is init() itself, frame 1 its caller and frame 2
        // the caller's caller; the length check guards the read at index 2.
        Throwable ex = new Throwable();
        StackTraceElement[] stackElements = ex.getStackTrace();
        if (stackElements != null && stackElements.length > NUM_2) {
            try {
                MainUtil.saveMainClass(Class.forName(stackElements[2].getClassName()));
            } catch (ClassNotFoundException e) {
                LOGGER.error("服务初始化启动异常",e);
                ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
            }
        }
        if (JarUtil.getJarPath(MainUtil.takeMainClass()).contains(JAR_SUFFIX)) {
            //如果是以jar包形式启动，则需要验证证书
            verifyLicense();
        }
    }

    /**
     * Verify license.
     *
     * @throws Exception the exception
     */
    private static void verifyLicense() throws Exception {
        if (SystemProperties.LICENSE_PATH == null) {
            LOGGER.error("需要指定ipu license文件,启动参数格式[-Dipu.lic.path]");
            ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
        } else {
            if (!new File(SystemProperties.LICENSE_PATH).exists()) {
                LOGGER.error("ipu license文件不存在,启动参数格式[-Dipu.lic.path]");
                ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
            } else {
                LOGGER.info("开始验证证书...");
            }
        }
        if (MainUtil.takeMainClass() == null) {
            LOGGER.error("验证非法!");
            ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
        }
        // The jar's base name becomes the subject the license must have been issued for, so
        // renaming the jar changes which licenses match.
        String appName = getJarName(MainUtil.takeMainClass());
        LicenseVerifier licenseVerify = new LicenseVerifier(SystemProperties.LICENSE_PATH, appName);

        List<String> ipList = licenseVerify.getIpList();
        if (ipList == null) {
            ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
        } else if (ipList.contains(OMNIPOTENT)) {
            LOGGER.debug("验证证书成功!");
        } else {

            String hostAddress = InetAddress.getLocalHost().getHostAddress();
            LOGGER.debug(String.format("hostAddress:%s", hostAddress));
            if (ipList.contains(hostAddress)) {
                LOGGER.debug("验证证书成功!");
            } else {
                LOGGER.debug("验证证书失败!");
                ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
            }
        }

    }

    /**
     * Gets the jar name.
     *
     * @param clazz the clazz
     * @return the jar name
     */
    private static String getJarName(Class<?> clazz) {
        // Example: "/opt/app/consumer.jar" is cut at the last ".jar" to "/opt/app/consumer", then
        // after the last separator to "consumer". A path with no ".jar" past index 0, or with no
        // separator, yields null.
        String path = JarUtil.getJarPath(clazz);
        if (path.lastIndexOf(JAR_SUFFIX) > 0) {
            path = path.substring(0, path.lastIndexOf(JAR_SUFFIX));
            if (path.lastIndexOf(File.separator) >= 0) {
                return path.substring(path.lastIndexOf(File.separator) + 1);
            }
        }
        return null;
    }



}
