package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * When the survival report was last sent; reset so the next one goes out.
 */
public class ReportStore {

    public enum ReportKey {
        SurvivalSendDate, SurvivalSendTime
    }

    public static void resetDate(Context context, String key) {
        PrefsReader.remove(context, DailyFlags.PREFIX + key);
    }

    public static void resetTime(Context context, String key) {
        PrefsReader.remove(context, key);
    }
}
