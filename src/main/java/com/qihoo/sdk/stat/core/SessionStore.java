package com.qihoo.sdk.stat.core;

import android.content.Context;

/** Session counters kept by the stats agent (by file and key). */
class SessionStore {

    static String getSessionValue(Context context, String file, String key) {
        return com.qihoo.sdk.report.common.EventListStore.get(context, file, key);
    }
}
