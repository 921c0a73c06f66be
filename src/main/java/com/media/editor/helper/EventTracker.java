package com.media.editor.helper;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;

import java.util.Map;

/**
 * The app's analytics calls: every event is recorded through the stats agent QHStatAgent.
 */
public class EventTracker {

    /** The user's VIP state as last seen by VipManager. */
    public static boolean isVip;

    public static void onEvent(Context context, String eventId) {
        QHStatAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        QHStatAgent.onEvent(context, eventId, params);
    }
}
