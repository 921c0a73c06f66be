/*
 * Handles an activity pause on a background run. It saves the session time, stores the same
 * sessionId value as "session_last_onpause_time" in the "QH_SDK_sessionID" preferences, then posts
 * the pause info with the page name, start time and duration. SessionResetTask writes 0 to that
 * same key. Here the preference is always written before the pause info is posted.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.support.ContextUtil2;
import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qh360.fdc.report.support.PrefsHelper;
import com.qh360.fdc.report.support.SessionManager;

final class SessionPauseTask extends BackgroundTask {
    final Context context;
    final long sessionId;
    final String pageName;
    final long startTime;
    final long duration;

    SessionPauseTask(Context context, long sessionId, String pageName, long startTime, long duration) {
        super(true);
        this.context = context;
        this.sessionId = sessionId;
        this.pageName = pageName;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public final void execute() {
        try {
            SessionManager.saveSessionTime(this.context, this.sessionId);
            // The sessionId field is what gets stored as the last pause time, boxed to a Long. It
            // is the same value passed to saveSessionTime above.
            PrefsHelper.put(this.context, "QH_SDK_sessionID", "session_last_onpause_time", Long.valueOf(this.sessionId));
            QHStatAgent.postOnPauseInfo(this.context, this.pageName, this.startTime, this.sessionId, this.duration);
        } catch (Throwable th) {
            if (DeviceInfoUtil.isFlagSet(ContextUtil2.getFlags(), 2)) {
                QHStatAgent.onError(this.context, DeviceInfoUtil.getStackTrace(th), "dcsdk");
            }
        }
    }
}
