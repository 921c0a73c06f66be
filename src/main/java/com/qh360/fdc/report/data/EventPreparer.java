package com.qh360.fdc.report.data;

import android.content.Context;

import com.qihoo.sdk.report.config.ConfigManager;

/** Readies an upload with the server's current settings. */
public class EventPreparer {

    public static void prepare(Context context) {
        ConfigManager.load(context);
    }
}
