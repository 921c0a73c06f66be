/*
 * Reads key-value settings from config.properties through the shared AssetsReader, so AssetsReader
 * must already be initialised. A value can be stored encoded: a companion key with the "_a" suffix
 * names the decoder to apply, and the only registered code is "a", a Base64 decoder.
 */
package com.qihoo360.accounts.config;

import android.text.TextUtils;

import com.qihoo360.accounts.config.crypto.Base64Decryptor;
import com.qihoo360.accounts.config.crypto.Decryptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigManager {

    private final String configFileName = "config.properties";
    private Properties properties;
    private final String overrideSuffix = "_a";
    private AssetsReader assetsReader;
    /**
     * Maps a decoder code to its Decryptor; codes not in this map leave the value unchanged.
     */
    private Map<String, Decryptor> overrides = new HashMap<String, Decryptor>() {
        {
            put("a", new Base64Decryptor());
        }
    };

    public ConfigManager() {
        assetsReader = AssetsReader.getInstance();
        properties = new Properties();
        try {
            properties.load(assetsReader.open2(configFileName));
        } catch (Exception e1) {
            // A missing file gives a null stream and makes load throw, so every lookup then
            // returns null.
            properties = null;
        }
    }

    /**
     * Example: with "x_a=a", the value of x is passed to Base64Decryptor; with "x_a=b", the raw
     * value of x comes back.
     */
    private String resolveOverride(String overrideCode, String value) {
        Decryptor decryptor = overrides.get(overrideCode);
        if (decryptor == null)
            return value;
        return decryptor.decrypt(overrideCode, value);
    }

    public String get(String key) {
        if (properties == null) {
            return null;
        } else {
            // key + "_a" holds the code of the decryptor for the key's value
            String pkey = key + overrideSuffix;
            String override = properties.getProperty(pkey);
            if (TextUtils.isEmpty(override)) {
                return properties.getProperty(key);
            } else {
                return resolveOverride(override,
                        properties.getProperty(key));
            }
        }
    }
}
