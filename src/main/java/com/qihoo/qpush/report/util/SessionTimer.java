package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.SessionIds;

/** The session (see SessionIds): its id, new sessions and activity time. */
public class SessionTimer {

    /** Whether now starts a new session, whose launch data is then due for upload. */
    public static Boolean checkUploadDue(Context context, long now) {
        return SessionIds.checkNewSession(context, now);
    }

    public static void recordActivity(Context context, String activity, long duration, long end) {
        SessionIds.recordPause(context, activity, duration, end);
    }

    public static String getSessionId(Context context) {
        return SessionIds.getSessionId(context);
    }
}
