package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * The server's settings and marks kept as text by file name and key (e.g. the server's per-event JSON {"l":9}).
 */
public class EventListStore {

    public static String get(Context context, String file, String eventId) {
        return PrefsReader.getString(context, file + "/" + eventId, null);
    }

    public static void put(Context context, String file, String eventId, Long value) {
        PrefsReader.putString(context, file + "/" + eventId, String.valueOf(value));
    }
}
