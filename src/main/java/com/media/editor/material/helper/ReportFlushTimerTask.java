/*
 * Timer callback that, each period, hands the flush to the main thread through flushReports.
 */
package com.media.editor.material.helper;

import java.util.TimerTask;

class ReportFlushTimerTask extends TimerTask {
    final VideoReportCache owner;

    ReportFlushTimerTask(VideoReportCache cache) {
        this.owner = cache;
    }

    @Override
    public void run() {
        owner.flushReports();
    }
}
