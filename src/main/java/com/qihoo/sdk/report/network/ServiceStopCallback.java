/*
 * When the report timer times out, stops the NetworkService unless DestroyTask has already marked
 * it destroyed.
 */
package com.qihoo.sdk.report.network;

import com.qihoo.sdk.report.timer.ReportTimer;

final class ServiceStopCallback implements ReportTimer.Callback {
    final InitTask task;

    ServiceStopCallback(InitTask task) {
        this.task = task;
    }

    @Override
    public final void onTimeout() {
        if (!this.task.service.isDestroyed) {
            this.task.service.stopSelf();
        }

    }
}
