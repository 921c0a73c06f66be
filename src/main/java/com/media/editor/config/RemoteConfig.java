package com.media.editor.config;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.abtest.ABTestSnapshot;
import com.qihoo.sdk.report.abtest.TestInfo;

/**
 * The app's face of the stats agent QHStatAgent: the device ids sent with the API requests, the
 * signed-in user, events, and the A/B test values the agent holds.
 */
public class RemoteConfig {

    /** The agent's m2 device id. */
    public static String getM2(Context context) {
        return QHStatAgent.getM2(context);
    }

    /** The id the stats platform knows this device by (its m2 id), sent as "qmid". */
    public static String getQmid(Context context) {
        return getM2(context);
    }

    /** Tells the agent who is signed in; null after sign-out. */
    public static void setUserId(Context context, String userId) {
        QHStatAgent.setUserId(context, userId);
    }

    /** The value of the A/B test variable key in the current snapshot, def when none is set. */
    public static String getString(String key, String def) {
        ABTestSnapshot snapshot = QHStatAgent.getSnapshot();
        return snapshot == null ? def : snapshot.getStringVar(key, def);
    }

    /** A line for the log: the device id and the A/B tests this device is in. */
    public static String getDebugInfo(Context context) {
        StringBuilder sb = new StringBuilder("m2=").append(getM2(context)).append(" tests=[");
        ABTestSnapshot snapshot = QHStatAgent.getSnapshot();
        TestInfo[] tests = snapshot == null ? null : snapshot.getTests();
        if (tests != null) {
            for (TestInfo test : tests) {
                sb.append(test).append(' ');
            }
        }
        return sb.append(']').toString();
    }
}
