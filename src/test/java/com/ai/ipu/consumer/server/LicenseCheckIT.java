/*
 * Runs the packaged jar in a child JVM with no licence, a missing licence file or a malformed one,
 * and expects each start to be refused.
 */
package com.ai.ipu.consumer.server;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starts the packaged jar, as deployed, where LicenseChecker verifies the licence.
 */
public class LicenseCheckIT {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The jar path is relative to the working directory. The absence of any "topic:" line shows
	 * that main never reached its report.
	 */
	private static void assertRefused(String message, String... options) throws Exception {
		List<String> args = new ArrayList<>(Arrays.asList(options));
		args.add("-jar");
		args.add(new File("target/ipu-consumer-server.jar").getAbsolutePath());
		ChildJvm start = ChildJvm.run(args);
		assertTrue(start.output, start.output.contains(message));
		assertFalse(start.output, start.output.contains("topic:"));
	}

	@Test
	public void startWithoutValidLicenceIsRefused() throws Exception {
		// The three cases are: no ipu.lic.path at all, a path in the temp folder that was never
		// created, and a file holding plain text.
		assertRefused("需要指定ipu license文件");
		File missing = new File(folder.getRoot(), "missing.lic");
		assertRefused("ipu license文件不存在", "-Dipu.lic.path=" + missing);
		File junk = folder.newFile("junk.lic");
		Files.write(junk.toPath(), "not a licence".getBytes(StandardCharsets.UTF_8));
		assertRefused("非法的证书~，请联系ipu", "-Dipu.lic.path=" + junk);
	}

}
