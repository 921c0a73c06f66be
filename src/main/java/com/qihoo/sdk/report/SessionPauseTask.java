/*
 * Records an activity pause. It stores the pause time in SessionIds and in the "QH_SDK_sessionID"
 * store under "session_last_onpause_time", then posts the pause info with the activity name, start
 * time and duration.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.EventListStore;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.SessionIds;

final class SessionPauseTask extends BackgroundTask {

    final Context context;
    final long pauseTime;
    final String activityName;
    final long startTime;
    final long duration;

    SessionPauseTask(Context context, long pauseTime, String activityName, long startTime, long duration) {
        super(true);
        this.context = context;
        this.pauseTime = pauseTime;
        this.activityName = activityName;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            SessionIds.setPauseTime(context, pauseTime);
            // SessionResumeTask resets this same key to 0, so a non-zero value marks a pause that
            // no resume has followed yet.
            EventListStore.put(context, "QH_SDK_sessionID", "session_last_onpause_time", Long.valueOf(pauseTime));
            QHStatAgent.postOnPauseInfo(context, activityName, startTime, pauseTime, duration);
        } catch (Throwable e) {
            // Without report level 2, the error is dropped without any log.
            if (ReportUtils.matchesLevel(AgentContext.getReportLevel(), 2)) {
                QHStatAgent.onError(context, ReportUtils.getStackTraceString(e), "dcsdk");
            }
        }
    }
}
