package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefsReader;

/** Values of the stats agents' store. */
public class PrefStore {

    public static String getString(Context context, String key, String def) {
        return PrefsReader.getString(context, key, def);
    }
}
