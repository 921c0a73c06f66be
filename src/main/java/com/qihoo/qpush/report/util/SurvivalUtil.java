package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.DailyFlags;
import com.qihoo.sdk.report.common.PrefsReader;

/** When the survival data was last sent: the day (a DailyFlags mark) and the time. */
public class SurvivalUtil {

    public enum Key {
        SurvivalSendDate, SurvivalSendTime
    }

    /** Whether the survival data was not sent yet today. */
    public static boolean isDateReached(Context context, String key) {
        return !DailyFlags.isMarked(context, key);
    }

    public static boolean isIntervalElapsed(Context context, String key, long interval) {
        return System.currentTimeMillis() - PrefsReader.getLong(context, key, 0L) >= interval;
    }
}
