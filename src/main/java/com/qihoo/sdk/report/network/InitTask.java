/*
 * Prepares NetworkService on creation. It initializes and loads AgentContext, sets up the event
 * uploader and ReportNetwork's protocol list only if they are not ready yet, then arms the shared
 * ReportTimer with the configured report interval. Errors are only logged.
 */
package com.qihoo.sdk.report.network;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.timer.ReportTimer;
import com.qihoo.sdk.report.upload.EventUploader;

final class InitTask extends BackgroundTask {
    final NetworkService service;

    InitTask(NetworkService service) {
        super(false);
        this.service = service;
    }

    @Override
    public final void runTask() throws Throwable {
        try {
            AgentContext.init(this.service.getApplicationContext());
            AgentContext.load(this.service.getApplicationContext());
            if (!EventUploader.isReady()) {
                EventUploader.init(this.service.getApplicationContext());
            }

            if (!ReportNetwork.hasNetworks()) {
                ReportNetwork.initNetworks(this.service.getApplicationContext());
            }

            // The callback is installed before schedule() so that a timeout from this schedule
            // reaches ServiceStopCallback, which stops the service unless it is already destroyed.
            ReportTimer.getInstance(this.service.getApplicationContext()).callback = new ServiceStopCallback(this);
            long interval = AgentContext.getReportInterval(this.service);
            ReportTimer.getInstance(this.service.getApplicationContext()).schedule(interval);
        } catch (Throwable e) {
            ReportUtils.error("NetworkService", "", e);
        }

    }
}
