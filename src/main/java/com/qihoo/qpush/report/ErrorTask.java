/*
 * Runnable that records one error through QHStatAgent.recordDcsEvent with its stack text and type.
 */
package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.util.CommonUtil;

/** Records one error (its stack and source). */
final class ErrorTask implements Runnable {

    final Context context;
    final String stack;
    final String type;

    ErrorTask(Context context, String stack, String type) {
        this.context = context;
        this.stack = stack;
        this.type = type;
    }

    @Override
    public void run() {
        // Any throwable from recording is logged under the agent's tag and swallowed, so a failed
        // report never escapes the thread running this task.
        try {
            QHStatAgent.recordDcsEvent(context, stack, type);
        } catch (Throwable t) {
            CommonUtil.logError(QHStatAgent.TAG, "onError", t);
        }
    }
}
