/*
 * Tears down NetworkService state when the service is destroyed. It flags the service as destroyed
 * and first-run again, unregisters its connectivity listener and stops the shared ReportTimer. Any
 * throwable is swallowed, so a failing step silently skips the steps after it.
 */
package com.qihoo.sdk.report.network;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.common.ConfigKeys;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.timer.ReportTimer;

final class DestroyTask extends BackgroundTask {
    final NetworkService service;

    DestroyTask(NetworkService service) {
        super(false);
        this.service = service;
    }

    @Override
    public final void runTask() throws Throwable {
        try {
            ReportUtils.info("NetworkService", "onDestroy");
            this.service.isDestroyed = true;
            this.service.isFirst = true;
            this.service.getApplicationContext();
            ConfigKeys.unregister(this.service.networkListener);
            ReportTimer.getInstance(this.service.getApplicationContext()).stop();
        } catch (Throwable e) {
        }

    }
}
