/*
 * Scheduled runnable that forwards each fixed-rate firing to ReportTimer.onTick.
 */
package com.qihoo.qpush.report.schedule;

class TickTask implements Runnable {
    final ReportTimer timer;

    TickTask(ReportTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        this.timer.onTick();
    }
}
