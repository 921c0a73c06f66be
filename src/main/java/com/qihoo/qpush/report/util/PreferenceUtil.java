package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.upload.EventUploader;

/** The agent's settings, and whether stored records wait for upload. */
public class PreferenceUtil {

    public static void putValue(Context context, String key, Long value) {
        PrefsReader.putLong(context, key, value == null ? 0L : value);
    }

    /** Opens the upload store, so what other parts stored is seen. */
    public static void syncPending(Context context) {
        EventUploader.init(context);
    }

    public static boolean hasPending(Context context) {
        return !EventUploader.isEmpty(context);
    }
}
