package com.qh360.fdc.report.service;

import android.content.Context;

/** Ad activation tracking (the app stats agent's). */
public class AdMonitor {

    public static void init(Context context) {
        com.qihoo.sdk.report.core.AdMonitor.init(context);
    }
}
