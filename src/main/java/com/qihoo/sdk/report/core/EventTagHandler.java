package com.qihoo.sdk.report.core;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefsReader;

/**
 * Events the server marks with a tag: each occurrence is counted, so the next upload header can
 * carry how often it happened.
 */
public class EventTagHandler {

    public static void handle(Context context, String eventId) {
        String key = "tag_count_" + eventId;
        PrefsReader.putLong(context, key, PrefsReader.getLong(context, key, 0L) + 1);
    }
}
