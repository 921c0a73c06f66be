package com.qihoo.pushsdk.b;

import java.util.List;

/** The push servers a config load found. */
public class ConfigLoadResult {

    public final List<PushConfig> configs;

    public ConfigLoadResult(List<PushConfig> configs) {
        this.configs = configs;
    }
}
