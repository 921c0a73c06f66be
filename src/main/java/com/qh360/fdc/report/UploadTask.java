/*
 * Uploads the stored records right away on a background task: it first initialises the agent with
 * the application context, then calls uploadData with true. Safe mode skips both steps.
 */
package com.qh360.fdc.report;

import android.content.Context;

import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qihoo.sdk.report.BackgroundTask;

/** Uploads the stored records now, unless safe mode is on. */
final class UploadTask extends BackgroundTask {

    final Context context;
    final Context appContext;

    UploadTask(Context context, Context appContext) {
        super(false);
        this.context = context;
        this.appContext = appContext;
    }

    @Override
    public void execute() {
        if (AgentConfig.isSafeModel(context)) {
            return;
        }
        QHStatAgent.init(appContext);
        DeviceInfoUtil.uploadData(appContext, true);
    }
}
