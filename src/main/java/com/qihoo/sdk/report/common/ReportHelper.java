package com.qihoo.sdk.report.common;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;

/**
 * The uncaught-exception handler the agent installs: it stores the crash as an error and hands
 * it on to the handler that was installed before.
 */
public class ReportHelper implements Thread.UncaughtExceptionHandler {

    private static ReportHelper instance;

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized ReportHelper getInstance() {
        if (instance == null) {
            instance = new ReportHelper();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            QHStatAgent.onError(context, ReportUtils.getStackTraceString(ex), "crash");
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
