package com.qh360.fdc.report.support;

import android.content.Context;

/** Long session values by file and key (see SessionPrefs). */
public class PrefsHelper {

    public static void put(Context context, String file, String key, Long value) {
        SessionPrefs.putValue(context, file, key, value);
    }
}
