/*
 * Builds event and page-view JSON through the stats agent's EventJsonBuilder, then writes this
 * agent's A/B tag into the record under "tg".
 */
package com.qh360.fdc.report.support;

import android.content.Context;

import com.qh360.fdc.report.AbTestTag;
import com.qihoo.sdk.report.common.EventJsonBuilder;
import com.qihoo.sdk.report.common.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/** Event and page-view records (as the app stats agent builds them). */
public class EventBuilder {

    public static JSONObject buildPageEvent(String page, long start, long end, long duration, String label,
                                            String testCase, AbTestTag tag) {
        // The builder gets null for its tag argument; this class writes the tag itself, as its
        // enum name.
        JSONObject json = EventJsonBuilder.buildPageEvent(page, start, end, duration, label, testCase, null);
        JsonUtils.put(json, "tg", tag == null ? null : tag.name());
        return json;
    }

    public static JSONObject buildEvent(Context context, String eventId, String label, Map properties, int count,
                                        String testCase, AbTestTag tag, long time) {
        // The caller's time is passed through, so the event keeps that timestamp instead of the
        // build time.
        JSONObject json = EventJsonBuilder.buildEvent(context, eventId, label, properties, count, testCase, null, time);
        JsonUtils.put(json, "tg", tag == null ? null : tag.name());
        return json;
    }
}
