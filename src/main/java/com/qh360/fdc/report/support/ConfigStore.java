package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefsReader;

/** The server's settings (as ConfigManager stores them). */
public class ConfigStore {

    public static String getString(Context context, String key, String def) {
        return PrefsReader.getString(context, "cfg_" + key, def);
    }
}
