package com.ak.base.utils;

import com.ak.base.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * JSONObject.put without the checked exception; a failed put is only logged.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log2.error(e);
        }
    }
}
