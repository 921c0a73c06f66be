/*
 * Passes each put to the stats agent's JsonUtils.put.
 */
package com.qh360.fdc.report.support;

import org.json.JSONObject;

/** JSON puts that never throw. */
public class MovieBuilder {

    public static void putValue(JSONObject json, String key, Object value) {
        com.qihoo.sdk.report.common.JsonUtils.put(json, key, value);
    }
}
