package com.qihoo.sdk.report;

import com.qihoo.sdk.report.common.ReportUtils;

/**
 * A unit of the agent's work, run by the agent's TaskExecutor off the caller's thread. A task
 * overrides run(), or runTask()/execute() when its work may throw: what they throw is caught and
 * logged here, so a failed task never stops the executor.
 */
public abstract class BackgroundTask implements Runnable {

    /** Whether a failure is logged as an error (true) or only as debug output. */
    protected final boolean reportErrors;

    protected BackgroundTask(boolean reportErrors) {
        this.reportErrors = reportErrors;
    }

    @Override
    public void run() {
        try {
            runTask();
        } catch (Throwable t) {
            if (reportErrors) {
                ReportUtils.logError("BackgroundTask", getClass().getName(), t);
            } else {
                ReportUtils.logDebug("BackgroundTask", getClass().getName() + ": " + t);
            }
        }
    }

    public void runTask() throws Throwable {
        execute();
    }

    public void execute() throws Throwable {
    }
}
