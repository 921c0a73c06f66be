package com.qh360.fdc.report.network;

import android.content.Context;

/** The daily "app alive" report (the app stats agent's). */
public class SurvivalReporter {

    public static void report(Context context) {
        com.qihoo.sdk.report.network.SurvivalReporter.report(context);
    }
}
