/*
 * Sends the survival service's log lines on to ReportUtils, which prints debug lines only while
 * agent logging is enabled.
 */
package com.qihoo.sdk.report.common;

/** The survival service's log (see ReportUtils). */
public class ReportLogger {

    public static void log(String tag, String msg) {
        ReportUtils.logDebug(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        ReportUtils.logError(tag, msg, t);
    }
}
