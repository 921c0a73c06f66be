package com.qihoo.sdk.report.common;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Once-a-day marks: a key holds the date it was last marked on.
 */
public class DailyFlags {

    static final String PREFIX = "date_";

    public enum DailyFlagKey {
        StartDate, LastSendDate, SurvivalSaveDate
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Whether key was marked today. */
    public static boolean isMarked(Context context, String key) {
        return today().equals(PrefsReader.getString(context, PREFIX + key, null));
    }

    public static void mark(Context context, String key) {
        PrefsReader.putString(context, PREFIX + key, today());
    }

    /** Whether key was already marked today; marks it when it was not. */
    public static boolean checkDate(Context context, String key) {
        if (isMarked(context, key)) {
            return true;
        }
        mark(context, key);
        return false;
    }
}
