/*
 * Resets the stored "session_last_onpause_time" in "QH_SDK_sessionID" to 0, then reports client
 * data using the agent's shared sessionStartTime. Any Throwable is reported through onError only
 * when isFlagSet accepts flag 2.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.support.ContextUtil2;
import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qh360.fdc.report.support.PrefsHelper;

final class SessionResetTask extends BackgroundTask {
    final Context context;

    SessionResetTask(Context context) {
        super(true);
        this.context = context;
    }

    @Override
    public final void execute() {
        try {
            // Writing 0 replaces the pause time that SessionPauseTask stores under the same key.
            PrefsHelper.put(this.context, "QH_SDK_sessionID", "session_last_onpause_time", Long.valueOf(0));
            QHStatAgent.reportClientData(this.context, QHStatAgent.sessionStartTime);
        } catch (Throwable th) {
            if (DeviceInfoUtil.isFlagSet(ContextUtil2.getFlags(), 2)) {
                QHStatAgent.onError(this.context, DeviceInfoUtil.getStackTrace(th), "dcsdk");
            }
        }
    }
}
