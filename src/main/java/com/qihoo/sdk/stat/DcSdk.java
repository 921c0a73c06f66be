package com.qihoo.sdk.stat;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;

/**
 * The stat core's link to the app's stats agent: its errors go to QHStatAgent, and an A/B test
 * provider may name the test case uploads carry.
 */
public class DcSdk {

    /** Upload levels, as QHStatAgent.DataUploadLevel. */
    public enum ReportType {
        L1, L5, L9
    }

    /** Names the A/B test case of this device. */
    public interface AbTestProvider {
        String getTestCase(Context context);
    }

    /** None is set in this app. */
    public static AbTestProvider abTestProvider;

    public static boolean isDebug() {
        return QHStatAgent.isLoggingEnabled();
    }

    public static void reportError(Context context, String error, String label) {
        QHStatAgent.onError(context, error, label);
    }
}
