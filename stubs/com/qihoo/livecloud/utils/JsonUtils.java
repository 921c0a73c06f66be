/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.utils;

import org.json.JSONObject;

public class JsonUtils {

    public static int getJsonInt(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    /** Null when missing. */
    public static String getJsonString(JSONObject json, String key) {
        return json == null || !json.has(key) ? null : json.optString(key);
    }
}
