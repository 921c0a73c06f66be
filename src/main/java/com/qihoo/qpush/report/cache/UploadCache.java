package com.qihoo.qpush.report.cache;

import android.content.Context;

import com.qihoo.sdk.report.config.ConfigManager;
import com.qihoo.sdk.report.upload.EventUploader;

/** Readies an upload: the store and the server's current settings. */
public class UploadCache {

    public static void prepare(Context context) {
        EventUploader.init(context);
        ConfigManager.load(context);
    }
}
