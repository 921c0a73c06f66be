/*
 * Puts into and reads from org.json objects, swallowing errors and returning the given default
 * when the object is null.
 */
package com.qihoo.sdk.report.common;

import org.json.JSONObject;

/**
 * JSON puts and reads that never throw.
 */
public class JsonUtils {

    public static void put(JSONObject json, String key, Object value) {
        // A null target makes the put a no-op instead of a NullPointerException.
        if (json == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    /** Puts value into the child object named child (made when missing). */
    public static void putChild(JSONObject json, String child, String key, Object value) {
        try {
            // When the value under child exists but is not an object, it is replaced by a new
            // empty object and the old value is lost.
            JSONObject obj = json.optJSONObject(child);
            if (obj == null) {
                obj = new JSONObject();
                json.put(child, obj);
            }
            obj.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    public static String getString(JSONObject json, String key, String def) {
        // Non-string values come back as text, so a stored 5 gives "5"; a missing key gives def.
        return json == null ? def : json.optString(key, def);
    }

    public static String readString(JSONObject json, String key, String def) {
        return getString(json, key, def);
    }
}
