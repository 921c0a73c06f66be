package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ReportUtils;

/**
 * The agent's start, off the caller's thread: connectivity watching, the launch record of a new
 * session, and native crash collection.
 */
final class InitTask extends BackgroundTask {

    final Context appContext;
    final Context context;

    InitTask(Context appContext, Context context) {
        super(true);
        this.appContext = appContext;
        this.context = context;
    }

    @Override
    public void run() {
        if (QHConfig.isSafeModel(context)) {
            ReportUtils.logDebug("QHStatAgent", "now is safe model");
            return;
        }
        QHStatAgent.markStarted();
        QHStatAgent.checkLdSdkIntegrated();
        QHStatAgent.startListener(appContext);
        QHStatAgent.postLaunchInfo(appContext, System.currentTimeMillis());
        NativeModule.init(appContext);
    }
}
