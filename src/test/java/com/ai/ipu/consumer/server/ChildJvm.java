/*
 * Launches a separate JVM with the given arguments, collects its merged stdout and stderr as UTF-8
 * text, and returns that text with the exit status. The calling test fails if the child runs over
 * 60 seconds.
 */
package com.ai.ipu.consumer.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Runs a program in a JVM of its own, as CommonConfig and LicenseChecker end the JVM and load once per JVM.
 */
final class ChildJvm {

	final int exitCode;

	final String output;

	private ChildJvm(int exitCode, String output) {
		this.exitCode = exitCode;
		this.output = output;
	}

	static ChildJvm run(List<String> args) throws Exception {
		List<String> command = new ArrayList<>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		// Makes the child write UTF-8, the charset its output is decoded with below, so Chinese
		// log text compares intact.
		command.add("-Dfile.encoding=UTF-8");
		command.addAll(args);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream is read to its end before waiting, so a child that fills the pipe cannot
		// stall.
		try (InputStream in = process.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		}
		assertTrue("the JVM did not end", process.waitFor(60, TimeUnit.SECONDS));
		return new ChildJvm(process.exitValue(), new String(out.toByteArray(), StandardCharsets.UTF_8));
	}

}
