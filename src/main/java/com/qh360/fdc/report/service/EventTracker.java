package com.qh360.fdc.report.service;

import android.content.Context;

import com.qihoo.sdk.report.core.EventTagHandler;

/** Counts the occurrences of a server-tagged event (as the app stats agent does). */
public class EventTracker {

    public static void track(Context context, String eventId) {
        EventTagHandler.handle(context, eventId);
    }
}
