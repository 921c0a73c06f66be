/*
 * Marks a session resume by zeroing the stored last-pause time that SessionPauseTask writes, then
 * posts launch info stamped with QHStatAgent.sessionStartTime.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.EventListStore;
import com.qihoo.sdk.report.common.ReportUtils;

final class SessionResumeTask extends BackgroundTask {

    final Context context;


    SessionResumeTask(Context context) {
        super(true);
        this.context = context;
    }

    @Override
    public void run() {
        try {
            EventListStore.put(context, "QH_SDK_sessionID", "session_last_onpause_time", Long.valueOf(0L));
            QHStatAgent.postLaunchInfo(context, QHStatAgent.sessionStartTime);
        } catch (Throwable e) {
            // Errors are reported only when the report level matches 2; otherwise they are
            // silently dropped.
            if (ReportUtils.matchesLevel(AgentContext.getReportLevel(), 2)) {
                QHStatAgent.onError(context, ReportUtils.getStackTraceString(e), "dcsdk");
            }
        }
    }
}
