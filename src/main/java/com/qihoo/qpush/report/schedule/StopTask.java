/*
 * Waits one second, then stops the listener's ReportTimer, swallowing any failure, including an
 * interrupted sleep.
 */
package com.qihoo.qpush.report.schedule;

class StopTask implements Runnable {
    final AppStateListener listener;

    StopTask(AppStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            this.listener.timer.stop();
        } catch (Throwable th) {
        }
    }
}
