/*
 * Each case writes a common.properties file and runs ConsumerServer in a child JVM. It then checks
 * the child's exit status and the topic, table and column lines that main logs, with and without a
 * topicStr selection.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starts ConsumerServer unpacked, with the case's common.properties first on the class path.
 */
public class ConsumerServerTest {

	/**
	 * There are three topics paired in order with three tables, and columns only for t1, so topics
	 * b and c are expected to report empty column lists.
	 */
	private static final String CONFIG = "topic=a|b|c\ntable=t1|t2|t3\ntable.columns.t1=id###name\n"
			+ "data.source=ds\nmax.frame.length=4\nmessage.key.word=key\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A fresh folder goes first on the class path, so its common.properties is found before any
	 * other copy further along. The options are placed before -cp so they act as JVM options
	 * rather than program arguments.
	 */
	private ChildJvm start(String properties, String... options) throws Exception {
		File dir = folder.newFolder();
		Files.write(new File(dir, "common.properties").toPath(), properties.getBytes(StandardCharsets.UTF_8));
		List<String> args = new ArrayList<>(Arrays.asList(options));
		args.add("-cp");
		args.add(dir + File.pathSeparator + System.getProperty("java.class.path"));
		args.add(ConsumerServer.class.getName());
		return ChildJvm.run(args);
	}

	@Test
	public void reportsEachConsumerTopicWithItsTableAndColumns() throws Exception {
		ChildJvm start = start(CONFIG);
		assertEquals(start.output, 0, start.exitCode);
		assertTrue(start.output, start.output.contains("topic:a table:t1 columns:[id, name]"));
		assertTrue(start.output, start.output.contains("topic:b table:t2 columns:[]"));
		assertTrue(start.output, start.output.contains("topic:c table:t3 columns:[]"));
		// A max.frame.length of 4 is expected to be reported as 4194304, that is 4 × 1024 × 1024.
		assertTrue(start.output, start.output.contains("data.source:ds max.frame.length:4194304 message.key.word:key"));
	}

	@Test
	public void topicStrPicksConfiguredTopicsAndDropsOthers() throws Exception {
		// From the list c-x-a, only the configured topics c and a should be reported, and x should
		// be dropped.
		ChildJvm start = start(CONFIG, "-DtopicStr=c-x-a");
		assertTrue(start.output, start.output.contains("topic:c table:t3"));
		assertTrue(start.output, start.output.contains("topic:a table:t1"));
		assertFalse(start.output, start.output.contains("topic:b"));
		assertFalse(start.output, start.output.contains("topic:x"));
	}

	@Test
	public void configWithoutTopicLogsErrorAndExits() throws Exception {
		ChildJvm start = start("table=t1\ndata.source=ds\n");
		// Without a topic, the child is expected to end with status 255 before it logs the
		// data.source line.
		assertEquals(start.output, 255, start.exitCode);
		assertTrue(start.output, start.output.contains("Topic不能为空"));
		assertFalse(start.output, start.output.contains("data.source:"));
	}

	@Test
	public void unequalCountsLeaveNoPairsAndDefaultsApply() throws Exception {
		// Two topics but one table leave every table null. Columns are then looked up under the
		// topic name, so a gets [x, y]. The unset frame length shows as 1048576 and the key word
		// as topic.
		ChildJvm start = start("topic=a|b\ntable=t1\ntable.columns.a=x###y\ntable.columns.t1=z\n");
		assertTrue(start.output, start.output.contains("topic:a table:null columns:[x, y]"));
		assertTrue(start.output, start.output.contains("topic:b table:null columns:[]"));
		assertTrue(start.output, start.output.contains("max.frame.length:1048576 message.key.word:topic"));
	}

}
