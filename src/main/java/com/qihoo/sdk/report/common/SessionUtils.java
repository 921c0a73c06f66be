package com.qihoo.sdk.report.common;

import android.content.Context;

/** The current session id (see SessionIds). */
public class SessionUtils {

    public static String getSessionId(Context context) {
        return SessionIds.getSessionId(context);
    }
}
