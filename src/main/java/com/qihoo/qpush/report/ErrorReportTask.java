package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.util.CommonUtil;

/**
 * Installs the agent's crash handler: an uncaught exception is recorded as an error, then
 * handed to the handler installed before.
 */
final class ErrorReportTask implements Runnable {

    final Context context;

    ErrorReportTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    QHStatAgent.recordDcsEvent(context, CommonUtil.getStackTrace(ex), "crash");
                } catch (Throwable ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
