package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.sdk.report.QHConfig;

/** How the push stats agent runs: single process, no uploads from the background. */
public class PerformanceLevel {

    public static boolean isDebugMode(Context context) {
        return QHConfig.isDebugMode(context);
    }

    public static boolean isEnabledBackgroundUpload() {
        return false;
    }

    public static boolean isMultiProcessMode() {
        return false;
    }
}
