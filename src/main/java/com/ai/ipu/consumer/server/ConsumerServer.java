package com.ai.ipu.consumer.server;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.consumer.server.config.CommonConfig;

import java.util.Arrays;

/**
 * 消费服务启动类
 */
public final class ConsumerServer {

	private static final ILogger LOGGER = IpuLoggerFactory.createLogger(ConsumerServer.class);

	private ConsumerServer() {

	}

	public static void main(String[] args) {
		// main itself loads CommonConfig: LicenseChecker.init saves the class two frames above it,
		// the method whose call loads CommonConfig, as the main class.
		for (String topic : CommonConfig.getConsumerTopics()) {
			LOGGER.info(String.format("topic:%s table:%s columns:%s", topic, CommonConfig.getTableByTopic(topic),
					Arrays.toString(CommonConfig.getTableColumnsByTopic(topic))));
		}
		LOGGER.info(String.format("data.source:%s max.frame.length:%d message.key.word:%s", CommonConfig.getDataSource(),
				CommonConfig.getMaxFrameLength(), CommonConfig.getMessageKeyWord()));
	}

}
