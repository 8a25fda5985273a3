/*
 * Wraps a license manager from the de.schlichtherle library to read a license file and report
 * which hosts it covers. The constructor stores the license path and subject, then reads the
 * public alias, keystore password and keystore path from a classpath properties file. getIpList()
 * first installs the license file, then verifies it with a fresh manager built from the same
 * parameters and turns its extra data into a list of IPs. An install or verify failure is logged
 * and the process exits.
 */
package com.ai.ipu.consumer.server.a;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.consumer.server.config.CommonConfig;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultKeyStoreParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseContentException;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.prefs.Preferences;

/**
 * The Class LicenseVerifier.
 */
class LicenseVerifier {

	/** The logger. */
	private static final ILogger LOGGER=IpuLoggerFactory.createLogger(String.class);

	/** The Constant OMNIPOTENT. */
	private static final String OMNIPOTENT = "Omnipotent";

	/** The Constant VERIFY_CONF_FILE. */
	private static final String VERIFY_CONF_FILE = CommonConfig.getIpuVerifyConfFile();

	/** The only key. */
	private final String onlyKey;

	/** The lic path. */
	private final String licPath;

	/** The public alias. */
	private String publicAlias;

	/** The key store pwd. */
	private String keyStorePwd;

	/** The public store path. */
	private String publicStorePath;

	/**
	 * Instantiates a new license verifier.
	 *
	 * @param licPath the lic path
	 * @param onlyKey the only key
	 */
	LicenseVerifier(String licPath, String onlyKey) {
		this.licPath = licPath;
		this.onlyKey = onlyKey;
		loadConfig();
	}

	/**
	 * 返回证书IP列表
	 *
	 * @return the ip list
	 */
	List<String> getIpList() {
		// Installing stores the license under the preferences node from createLicenseParam(),
		// which verify() below then reads.
		install();
		List<String> ipList = null;
		try {
			LicenseManager licenseManager = new LicenseManager(createLicenseParam());
			LicenseContent licenseContent = licenseManager.verify();
			Object extra = licenseContent.getExtra();
			// The extra field is either the literal Omnipotent string, wrapped into a one-element
			// list, or is cast to a list of IP strings.
			if (OMNIPOTENT.equals(extra)) 
			{
				ipList = Collections.singletonList(OMNIPOTENT);
			}
			else
			{
				ipList =( List<String>)extra;
			}
		} catch (LicenseContentException e) {
			LOGGER.error("证书已经过期!");
			LOGGER.error(e.getMessage(), e);
			try {
				ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
			} catch (Exception e1) {
				LOGGER.error(e1.getMessage(), e1);
			}

		} catch (Exception e) {
			LOGGER.error("验证证书失败!");
			LOGGER.error(e.getMessage(), e);
			try {
				ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
			} catch (Exception e1) {
				LOGGER.error(e1.getMessage(), e1);
			}
		}
		return ipList;
	}


	/**
	 * Load config.
	 */
	private void loadConfig() {
		Properties prop = new Properties();
		// If the resource cannot be read, the IOException is logged and the three fields below
		// stay null.
		InputStream in = getClass().getResourceAsStream(VERIFY_CONF_FILE);
		try {
			prop.load(in);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		this.publicAlias = prop.getProperty("public.alias");
		this.keyStorePwd = prop.getProperty("key.store.pwd");
		this.publicStorePath = prop.getProperty("public.store.path");
	}

	/**
	 * Install.
	 */
	private void install() {
		try {
			LicenseManager licenseManager = new LicenseManager(createLicenseParam());
			licenseManager.install(new File(this.licPath));
		} catch (Exception e) {
            String errorContentFlag = "Invalid licensing subject";
			// Only an invalid-subject error, meaning the license was not issued for this jar name,
			// logs the stack trace; both branches then exit.
			if (e.getMessage().contains(errorContentFlag)) {
                String errorMessage = "非法的证书~, 请联系ipu:";
				LOGGER.error(errorMessage, e);
			} else {
				LOGGER.error("非法的证书~，请联系ipu");
			}
			try {
				ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
			} catch (Exception e1) {
				LOGGER.error(e1.getMessage(), e1);
			}
		}
	}

	/**
	 * Creates the license param.
	 *
	 * @return the license param
	 */
	private LicenseParam createLicenseParam() {
		Class<LicenseVerifier> clazz = LicenseVerifier.class;
		Preferences pre = Preferences.userNodeForPackage(clazz);
		// The keystore password also serves as the cipher password, the keystore is loaded as a
		// resource relative to this class, and the key password is null; onlyKey is the expected
		// license subject.
		CipherParam cipherParam = new DefaultCipherParam(this.keyStorePwd);
		KeyStoreParam pubStoreParam = new DefaultKeyStoreParam(clazz, this.publicStorePath, this.publicAlias, this.keyStorePwd, null);
		return new DefaultLicenseParam(onlyKey, pre, pubStoreParam, cipherParam);
	}

}
