package com.qh360.fdc.report.support;

import android.content.Context;

import com.qh360.fdc.report.QHStatAgent;

/**
 * The crash handler this agent installs: an uncaught exception is stored as an error, then
 * handed to the handler installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler create() {
        return new CrashHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            QHStatAgent.onError(context, DeviceInfoUtil.getStackTrace(ex), "crash");
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
