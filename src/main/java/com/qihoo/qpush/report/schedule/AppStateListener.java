/*
 * Bridges app-state callbacks to the shared ReportTimer, stopping it from a new thread on the
 * background callback when background upload is disabled; the other callbacks do nothing.
 */
package com.qihoo.qpush.report.schedule;

import com.qihoo.qpush.report.PerformanceLevel;
import com.qihoo.qpush.report.util.AppStateMonitor;

class AppStateListener implements AppStateMonitor.Listener {
    final ReportTimer timer;

    AppStateListener(ReportTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onBackground(boolean backgroud, int activityCount) {
        if (!PerformanceLevel.isEnabledBackgroundUpload()) {
            // The stop runs on its own thread so this callback returns at once.
            new Thread(new StopTask(this)).start();
        }
    }

    @Override
    public void onActivityChanged(boolean backgroud, int activityCount) {
    }

    @Override
    public void onForeground(boolean backgroud, int activityCount) {
    }
}
