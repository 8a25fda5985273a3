/*
 * Stand-in for the maker's com.ai.ipu.basic library, which cannot be had: only the members this
 * project calls.
 */
package com.ai.ipu.basic.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A properties file read from the class path as UTF-8.
 */
public class PropertiesHelper {

    private final Properties properties = new Properties();

    public PropertiesHelper(String name) throws IOException {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " not found on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
    }

    public Object get(String key) {
        return properties.get(key);
    }

    public Map<String, Object> getProMap() {
        Map<String, Object> map = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}
