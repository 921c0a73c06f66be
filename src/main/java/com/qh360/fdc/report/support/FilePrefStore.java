package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.EventListStore;

/** Values kept by file name and key (the server's per-event settings). */
public class FilePrefStore {

    public static String getString(Context context, String file, String key) {
        return EventListStore.get(context, file, key);
    }
}
