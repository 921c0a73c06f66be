package com.qihoo.qpush.report.schedule;

/**
 * Scheduler callback that forwards each periodic tick to the timer.
 */
class TickTask implements Runnable {
    final ReportTimer timer;

    TickTask(ReportTimer timer2) {
        this.timer = timer2;
    }

    @Override
    public void run() {
        this.timer.onTick();
    }
}
