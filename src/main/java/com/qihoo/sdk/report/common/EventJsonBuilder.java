/*
 * Builds the JSON objects for one page view and one custom event under short keys. Put errors are
 * swallowed, so a partly filled object can be returned. The event record also carries the session
 * id current at build time.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;

import com.qihoo.sdk.report.AbTestTag;

import java.util.Map;

import org.json.JSONObject;

/**
 * Event and page-view records as uploaded.
 */
public class EventJsonBuilder {

    public static JSONObject buildPageEvent(String page, long start, long end, long duration, String label,
                                            String testCase, AbTestTag tag) {
        JSONObject json = new JSONObject();
        try {
            json.put("p", page);
            json.put("st", start);
            json.put("et", end);
            json.put("du", duration);
            json.put("l", label);
            json.put("tc", testCase);
            // Only the enum name is sent, for example "A"; a null tag leaves "tg" out, and a null
            // testCase does the same for "tc".
            json.put("tg", tag == null ? null : tag.name());
        } catch (Throwable ignored) {
        }
        return json;
    }

    public static JSONObject buildEvent(Context context, String eventId, String label, Map properties, int count,
                                        String testCase, AbTestTag tag, long time) {
        JSONObject json = new JSONObject();
        try {
            json.put("e", eventId);
            json.put("l", label);
            if (properties != null) {
                // Properties nest under "m"; with no map, the key is left out entirely.
                json.put("m", new JSONObject(properties));
            }
            json.put("c", count);
            json.put("tc", testCase);
            json.put("tg", tag == null ? null : tag.name());
            json.put("t", time);
            // The session id is read when the record is built, not taken from the event's time t.
            json.put("sid", SessionIds.getSessionId(context));
        } catch (Throwable ignored) {
        }
        return json;
    }
}
