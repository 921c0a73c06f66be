/*
 * Reads and sets today's DailyFlags mark for a key; checking and marking are separate calls here.
 */
package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.DailyFlags;

/** Whether a daily count was made today (DailyFlags marks). */
public class StatCounters {

    public enum CounterKey {
        TodayNumber
    }

    public static boolean isFlagSet(Context context, String key) {
        return DailyFlags.isMarked(context, key);
    }

    public static void setFlag(Context context, String key) {
        DailyFlags.mark(context, key);
    }
}
