/*
 * Reads typed values from an org.json object without throwing: each getter returns the value only
 * when the object is non-null, the key is non-empty, the key is present and the typed read
 * succeeds, and otherwise falls back to null, false or an empty string.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.text.TextUtils;

import org.json.JSONObject;

public class SafeJson {
    public static JSONObject optJsonObject(JSONObject json, String key) {
        if (json != null && !TextUtils.isEmpty(key) && json.has(key)) {
            try {
                return json.getJSONObject(key);
            } catch (Exception e) {

            }
        }
        return null;
    }

    public static boolean optBoolean(JSONObject json, String key) {
        if (json != null && !TextUtils.isEmpty(key) && json.has(key)) {
            try {
                return json.getBoolean(key);
            } catch (Exception e) {

            }
        }
        return false;
    }

    public static String optString(JSONObject json, String key) {
        if (json != null && !TextUtils.isEmpty(key) && json.has(key)) {
            try {
                return json.getString(key);
            } catch (Exception e) {

            }
        }
        return "";
    }
}
