package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * Days on which something happened (e.g. a native crash was uploaded), as DailyFlags marks.
 */
public class DateMarks {

    public enum Key {
        TodayNativeExceptionDate
    }

    public static boolean isToday(Context context, String key) {
        return DailyFlags.isMarked(context, key);
    }

    public static void markToday(Context context, String key) {
        DailyFlags.mark(context, key);
    }
}
