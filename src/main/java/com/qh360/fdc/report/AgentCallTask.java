/*
 * Passes an app key and a payload to QHStatAgent.postErrorInfo on a background run. Every
 * Throwable is caught, so a failure is only logged under the "QHStatAgent" tag and never escapes
 * execute.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.support.DeviceInfoUtil;

final class AgentCallTask extends BackgroundTask {
    final Context context;
    final String appKey;
    final String payload;

    AgentCallTask(Context context, String appKey, String payload) {
        super(true);
        this.context = context;
        this.appKey = appKey;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        try {
            QHStatAgent.postErrorInfo(context, appKey, payload);
        } catch (Throwable e) {
            DeviceInfoUtil.error("QHStatAgent", "", e);
        }
    }
}
