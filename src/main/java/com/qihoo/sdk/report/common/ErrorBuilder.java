/*
 * Packs one error into a JSONObject under short keys. A failed put is swallowed, so the caller
 * always gets an object, though it may lack the later keys.
 */
package com.qihoo.sdk.report.common;

import org.json.JSONObject;

/**
 * One error record as uploaded.
 */
public class ErrorBuilder {

    public static JSONObject build(String error, String type, String label, String activity, long time,
                                   String runtime) {
        JSONObject json = new JSONObject();
        try {
            // In org.json a null value removes the key, so null arguments simply leave their keys
            // out.
            json.put("e", error);
            json.put("ty", type);
            json.put("l", label);
            json.put("a", activity);
            json.put("t", time);
            json.put("r", runtime);
        } catch (Throwable ignored) {
        }
        return json;
    }
}
