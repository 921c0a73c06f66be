package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.TimeStore;

/** Clears a stored date, so its next check counts as a new day. */
public class DateRecorder {

    public enum DateKey {
        StartDate
    }

    public static void record(Context context, String key) {
        TimeStore.clear(context, key);
    }
}
