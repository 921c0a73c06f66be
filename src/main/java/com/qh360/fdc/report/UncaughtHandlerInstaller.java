/*
 * Installs a CrashHandler as the process-wide default uncaught exception handler. The handler is
 * kept in QHStatAgent.uploadManager and given the context and the previous default handler before
 * it is registered.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.support.CrashHandler;

final class UncaughtHandlerInstaller extends BackgroundTask {
    final Context context;

    UncaughtHandlerInstaller(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public final void execute() {
        QHStatAgent.uploadManager = CrashHandler.create();
        CrashHandler crashHandler = QHStatAgent.uploadManager;
        crashHandler.context = this.context;
        // The previous default must be read before it is replaced. Swapping these two steps would
        // store the CrashHandler as its own predecessor.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
