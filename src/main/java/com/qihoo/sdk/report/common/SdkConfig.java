package com.qihoo.sdk.report.common;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;

/**
 * Limits of the crash upload, settable by the server's config answer.
 */
public class SdkConfig {

    public static long getDailyNativeCrashLimit(Context context) {
        return PrefsReader.getLong(context, "cfg_native_crash_limit", 3L);
    }

    public static long getMaxUploadSize(Context context) {
        return PrefsReader.getLong(context, "cfg_max_upload_size", 512 * 1024L);
    }

    public static String getSdkVersion() {
        return QHStatAgent.sdkVersion;
    }
}
