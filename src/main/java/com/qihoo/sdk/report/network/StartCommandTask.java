/*
 * Handles each start command of NetworkService. An "EnableLogging" extra switches agent logging,
 * and an "immediately" extra makes the shared ReportTimer fire now. The service is then marked
 * live and no longer first-run, and the timer's counters are reset.
 */
package com.qihoo.sdk.report.network;

import android.content.Intent;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.timer.ReportTimer;

final class StartCommandTask extends BackgroundTask {
    final Intent intent;
    final NetworkService service;

    StartCommandTask(NetworkService service, Intent intent) {
        super(false);
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void runTask() throws Throwable {
        ReportUtils.info("NetworkService", "onStartCommand:isDestroy=" + this.service.isDestroyed + ",isFirst=" + this.service.isFirst);
        if (this.intent != null) {
            if (this.intent.hasExtra("EnableLogging")) {
                QHStatAgent.setLoggingEnabled(this.intent.getBooleanExtra("EnableLogging", false));
            }

            if (this.intent.hasExtra("immediately")) {
                ReportUtils.info("NetworkService", "immediately");
                ReportTimer.getInstance(this.service.getApplicationContext()).triggerNow();
            }
        }

        // Clearing isDestroyed lets ServiceStopCallback stop the service again at the next
        // timeout.
        this.service.isFirst = false;
        this.service.isDestroyed = false;
        ReportTimer timer = ReportTimer.getInstance(this.service.getApplicationContext());
        ReportUtils.info("Timer", "resetCurrentTimes()");
        // Zeroing elapsed and currentTimes restarts the timer's count on every start command,
        // including right after triggerNow above.
        timer.elapsed = 0L;
        timer.currentTimes = 0;
    }
}
