package com.qihoo.sdk.report.common;

import android.content.Context;

import java.util.UUID;

/**
 * The current session: its id, and when the app was last paused. A session ends when the app
 * stays in the background longer than the session timeout.
 */
public class SessionIds {

    static final long TIMEOUT = 30000L;

    public static String getSessionId(Context context) {
        String id = PrefsReader.getString(context, "session_id", null);
        if (id == null) {
            id = newSession(context, System.currentTimeMillis());
        }
        return id;
    }

    private static String newSession(Context context, long time) {
        String id = UUID.randomUUID().toString().replace("-", "");
        PrefsReader.putString(context, "session_id", id);
        PrefsReader.putLong(context, "session_start", time);
        return id;
    }

    /** Whether time starts a new session (no session yet, or the last pause timed out); starts it. */
    public static Boolean checkNewSession(Context context, long time) {
        String id = PrefsReader.getString(context, "session_id", null);
        long pause = PrefsReader.getLong(context, "session_pause", 0L);
        if (id == null || (pause > 0 && time - pause > TIMEOUT)) {
            newSession(context, time);
            PrefsReader.putLong(context, "session_pause", 0L);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /** Starts a new session when the last one timed out. */
    public static void refresh(Context context, long time) {
        checkNewSession(context, time > 0 ? time : System.currentTimeMillis());
    }

    public static void refreshSession(Context context, long time) {
        refresh(context, time);
    }

    public static void setPauseTime(Context context, long time) {
        PrefsReader.putLong(context, "session_pause", time);
    }

    public static void recordPause(Context context, String activityName, long duration, long end) {
        setPauseTime(context, end);
        PrefsReader.putString(context, "current_activity", activityName);
        PrefsReader.putLong(context, "session_duration", PrefsReader.getLong(context, "session_duration", 0L) + duration);
    }
}
