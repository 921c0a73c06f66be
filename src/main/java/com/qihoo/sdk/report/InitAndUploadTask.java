/*
 * Initializes the agent with the application context, refreshes the session id from
 * QHStatAgent.sessionStartTime and triggers an upload. If safe mode is on, it returns after a
 * debug log instead.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.SessionIds;

final class InitAndUploadTask extends BackgroundTask {

    final Context appContext;
    /**
     * Safe mode is checked with this context; every other call uses appContext.
     */
    final Context context;

    InitAndUploadTask(Context context, Context appContext) {
        super(false);
        this.context = context;
        this.appContext = appContext;

    }

    @Override
    public void run() {
        try {
            if (QHConfig.isSafeModel(context)) {
                ReportUtils.logDebug("QHStatAgent", "now is safe model");
                return;
            }
            QHStatAgent.init(appContext);
            SessionIds.refresh(appContext, QHStatAgent.sessionStartTime);
            ReportUtils.uploadData(appContext, true);

        } catch (Throwable e) {
            ReportUtils.logError("QHStatAgent", "upload", e);
        }
    }
}
