package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.DailyFlags;

/** Once-a-day checks (DailyFlags marks). */
public class DateChecker {

    public enum ConfigKey {
        StartDate, LastSendDate
    }

    /** Whether key was already marked today; marks it when not. */
    public static boolean isDateChanged(Context context, String key) {
        return DailyFlags.checkDate(context, key);
    }
}
