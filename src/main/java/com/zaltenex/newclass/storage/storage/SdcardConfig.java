/*
 * Reads string settings from a properties resource bundled on the class path, through a single
 * lazily created instance. getConfigValue asks getProperties for the table. On first use
 * getProperties loads it through loadProperties and keeps it for later calls. Each value is then
 * re-decoded from ISO-8859-1 bytes into UTF-8 text before it is returned.
 */
package com.zaltenex.newclass.storage.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class SdcardConfig {
    private static SdcardConfig instance;
    private Properties properties;

    private SdcardConfig() {
    }

    public static SdcardConfig getInstance() {
        if (instance == null) {
            instance = new SdcardConfig();
        }
        return instance;
    }

    /**
     * The loaded table is cached in the field, so the path only matters for the first successful
     * load. A null result from a missing resource is not cached, so the next call tries to load
     * again.
     */
    private Properties getProperties(String path) {
        if (properties == null) {
            properties = loadProperties(path);
        }
        return properties;
    }

    /**
     * Returns null for a null or empty path, or when the resource is not found. If an IOException
     * occurs while reading, it is printed and the partly filled table is still returned.
     */
    private Properties loadProperties(String str) {
        Properties properties = null;
        if (!(str == null || str.equals(""))) {
            InputStream p = SdcardConfig.class.getResourceAsStream(str);
            if (p != null) {
                properties = new Properties();
                try {
                    properties.load(p);
                    try {
                        p.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                    try {
                        p.close();
                    } catch (IOException e32) {
                        e32.printStackTrace();
                    }
                } catch (Throwable th) {
                    try {
                        p.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    throw th;
                }
            }
        }
        return properties;
    }

    public String getConfigValue(String key) {
        Properties prop = getProperties("/assets/sdcard.properties");
        if (prop == null) return null;
        String str = prop.getProperty(key);
        String result = null;
        // Both a missing key and an empty value give null.
        if (!(str == null || str.equals(""))) {
            try {
                // Properties.load reads the stream as ISO-8859-1. Turning the value back into
                // those bytes and decoding them as UTF-8 recovers non-Latin text that was stored
                // as UTF-8 in the file.
                result = new String(str.getBytes("ISO8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
