/*
 * Holds the consumer's settings, loaded once from common.properties when the class is first
 * touched. The static block freezes the property map, runs the license check, then parses the
 * required topic list, the optional table list, and an optional topicStr system property that
 * narrows which topics to consume. The public getters only read these static fields, and a load
 * failure exits the process with status -1.
 */
package com.ai.ipu.consumer.server.config;

import com.ai.ipu.basic.file.PropertiesHelper;
import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.string.StringUtil;
import com.ai.ipu.consumer.server.a.LicenseChecker;
import com.ai.ipu.consumer.server.util.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 系统的总配置文件，默认没有文件就报错
 *
 */
public final class CommonConfig {

	private static final ILogger LOGGER=IpuLoggerFactory.createLogger(CommonConfig.class);
	private final static Map<String,String> TOPIC_TABLES = new HashMap<>(Constant.INITIAL_CAPACITY);
	private static Map<String, Object> propertyMap;
	private static String[] topics;
	private static String[] tables;
	private static String[] consumerTopics;

	static {
		PropertiesHelper config;
		try {
			config = new PropertiesHelper("common.properties");
			// The map must be set before LicenseChecker.init(), because LicenseVerifier reads its
			// config file name from it through getIpuVerifyConfFile().
			propertyMap = Collections.unmodifiableMap(config.getProMap());
			LicenseChecker.init();
			String topic = (String) config.get(Constant.TOPIC);
			if (topic == null) {
				LOGGER.error("Topic不能为空。");
				System.exit(-1);
			}

			topics = topic.split(Constant.SPLIT_STRING);

			String table = (String) config.get(Constant.TABLE);
			if (!StringUtil.isEmpty(table)) {
				tables = table.split(Constant.SPLIT_STRING);
			}

			String topicStr = System.getProperty("topicStr");
			LOGGER.info(String.format("%s",StringUtil.isEmpty(topicStr)?"使用默认的配置。":"指定消费的topic为"+topicStr));

			List<String> topicList = new ArrayList<>();
			// Only names that exactly match a configured topic are kept, so a topicStr with no
			// matches leaves consumerTopics empty rather than null.
			if (!StringUtil.isEmpty(topicStr)) {
				String[] configTopics = topicStr.split(Constant.SPLIT_DASH);
				for (String s : configTopics) {
					if(containsTopic(s)){
						topicList.add(s);
					}
				}
				consumerTopics = topicList.toArray(new String[] {});
			}

			// 放入topic及其对应表的信息
			if (null != topics && null != tables && topics.length == tables.length) {
				// Pairs by position: with topics [orders, users] and tables [t1, t2], orders maps
				// to t1 and users to t2; unequal counts leave the map empty.
				for (int i = 0; i < topics.length; i++) {
					TOPIC_TABLES.put(topics[i], tables[i]);
				}
			}

		} catch (IOException e) {
			LOGGER.error(String.format("%s自定义配置文件未定义",Constant.COMMON_CONFIG),e);
			System.exit(-1);
		} catch (Exception e){
			LOGGER.error(e.getMessage(),e);
			System.exit(-1);
		}
	}

	private static boolean containsTopic(String topic) {
		for (String t : topics) {
			if (topic.equals(t)) {
				return true;
			}
		}
        return false;
	}

	private CommonConfig() {

	}

	public static String[] getTopics() {
		return topics.clone();
	}

	public static String getMessageKeyWord() {
		String messageKeyWord = (String)propertyMap.get(Constant.MESSAGE_KEY_WORD);
		if(messageKeyWord==null){
			return "topic";
		}
		
		return messageKeyWord;
	}

	public static String getIpuVerifyConfFile() {
		return (String)propertyMap.get("ipu.verify.conf.file");
	}

	public static int getMaxFrameLength() {
		String maxFrameLength = (String)propertyMap.get(Constant.MAX_FRAME_LENGTH);
		if(maxFrameLength==null){
			return Constant.BINARY_1024*Constant.BINARY_1024;
		}
		// The setting is multiplied by BINARY_1024 twice and defaults to BINARY_1024 squared; a
		// non-numeric value makes parseInt throw NumberFormatException.
		return Integer.parseInt(maxFrameLength)*Constant.BINARY_1024*Constant.BINARY_1024;
	}
	
	public static Map<String, Object> getPropertyMap() {
		return propertyMap;
	}

	public static String[] getConsumerTopics() {
		// Falls back to every configured topic when no topicStr was given.
		return consumerTopics == null ? topics : consumerTopics;
	}

	public static String getDataSource() {
		return (String) propertyMap.get(Constant.DATA_SOURCE);
	}

	public static String[] getTables() {
		return tables;
	}

	public static String[] getTableColumnsByTable(String table) {
		String tableColumnsStr = (String) propertyMap.get(Constant.PREFIX_TABLE_COLUMNS+table);
		return StringUtil.isEmpty(tableColumnsStr)?new String[]{}:tableColumnsStr.split(Constant.MESSAGE_SPLIT_STRING);
	}

	public static String[] getTableColumnsByTopic(String topic) {
		// A topic with no mapped table is used as the table name itself when looking up the column
		// list.
		String tableName = getTableByTopic(topic);
		if(StringUtil.isEmpty(tableName)){
			return getTableColumnsByTable(topic);
		} else {
			return getTableColumnsByTable(tableName);
		}
	}

	public static Map<String,String> getTopicTables() {
		return TOPIC_TABLES;
	}

	public static String getTableByTopic(String topic) {
		return TOPIC_TABLES.get(topic);
	}

}
