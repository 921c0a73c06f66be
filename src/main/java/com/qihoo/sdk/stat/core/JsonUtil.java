package com.qihoo.sdk.stat.core;

import org.json.JSONObject;

/** JSON puts and reads that never throw. */
class JsonUtil {

    /** Puts value, also when it is null or empty. */
    static void putJsonValue(JSONObject json, String key, Object value) {
        com.qihoo.sdk.report.common.JsonUtils.put(json, key, value);
    }

    /** Puts value only when it is set (not null, not ""). */
    static void putJsonField(JSONObject json, String key, Object value) {
        if (value != null && !"".equals(value)) {
            com.qihoo.sdk.report.common.JsonUtils.put(json, key, value);
        }
    }

    static String getJsonString(JSONObject json, String key, String def) {
        return com.qihoo.sdk.report.common.JsonUtils.getString(json, key, def);
    }

    /** The value, or def also when it is "". */
    static String getJsonStringOr(JSONObject json, String key, String def) {
        String value = getJsonString(json, key, def);
        return value == null || value.isEmpty() ? def : value;
    }
}
