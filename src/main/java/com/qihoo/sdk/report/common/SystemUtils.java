package com.qihoo.sdk.report.common;

import android.os.Build;

import java.util.TimeZone;

/**
 * System facts for the A/B test request.
 */
public class SystemUtils {

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getVersionName() {
        return Build.VERSION.RELEASE;
    }
}
