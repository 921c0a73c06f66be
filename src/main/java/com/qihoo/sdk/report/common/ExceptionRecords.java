/*
 * Packs one crash report into a JSONObject under short keys. A failed put is ignored, and the
 * object is returned as filled so far.
 */
package com.qihoo.sdk.report.common;

import org.json.JSONObject;

/**
 * One crash record as uploaded.
 */
public class ExceptionRecords {

    public static JSONObject create(String content, String level, String appVersion, long time,
                                    String sdkVersion, boolean complete) {
        JSONObject json = new JSONObject();
        try {
            json.put("c", content);
            json.put("lv", level);
            json.put("v", appVersion);
            json.put("t", time);
            json.put("sv", sdkVersion);
            // Sent as a number rather than a boolean, so true becomes "cp":1.
            json.put("cp", complete ? 1 : 0);
        } catch (Throwable ignored) {
        }
        return json;
    }
}
