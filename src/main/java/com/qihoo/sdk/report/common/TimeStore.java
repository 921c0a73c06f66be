package com.qihoo.sdk.report.common;

import android.content.Context;

/**
 * Stored dates the agent compares against; clearing one makes the next check count as new.
 */
public class TimeStore {

    public enum Key {
        StartDate
    }

    public static void clear(Context context, String key) {
        PrefsReader.remove(context, DailyFlags.PREFIX + key);
    }
}
