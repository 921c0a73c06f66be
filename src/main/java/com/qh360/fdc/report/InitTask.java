/*
 * Starts the agent on a background task: marks the SDK loaded, calls checkLDSdk, starts the
 * listener and reports client data stamped with the current time.
 */
package com.qh360.fdc.report;

import android.content.Context;

import com.qihoo.sdk.report.BackgroundTask;

/** The agent's start, off the caller's thread: connectivity watching and a new session's data. */
final class InitTask extends BackgroundTask {

    final Context appContext;
    final Context context;

    InitTask(Context appContext, Context context) {
        super(true);
        this.appContext = appContext;
        this.context = context;
    }

    @Override
    public void execute() {
        // In safe mode none of the start steps run.
        if (AgentConfig.isSafeModel(context)) {
            return;
        }
        QHStatAgent.markSdkLoaded();
        QHStatAgent.checkLDSdk();
        QHStatAgent.startListener(appContext);
        QHStatAgent.reportClientData(appContext, System.currentTimeMillis());
    }
}
