/*
 * Installs the ReportHelper singleton as the process-wide default uncaught-exception handler and
 * stores it in QHStatAgent.reportHelper.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ReportHelper;

final class ExceptionHandlerTask extends BackgroundTask {

    final Context context;

    ExceptionHandlerTask(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public void run() {
        QHStatAgent.reportHelper = ReportHelper.getInstance();
        ReportHelper handler = QHStatAgent.reportHelper;
        handler.context = context;
        // The previous handler is captured before being replaced; after the next line, the getter
        // would return the helper itself.
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
