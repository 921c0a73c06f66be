package com.qihoo.device;

import java.util.LinkedHashMap;
import java.util.Map;

/** Device ids kept by the place they were stored in, each a comma-separated list. */
class ConfigStore {

    private final Map<String, String> ids = new LinkedHashMap<String, String>();

    Map<String, String> getIdMap() {
        return ids;
    }
}
