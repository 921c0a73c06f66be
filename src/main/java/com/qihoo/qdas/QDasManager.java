package com.qihoo.qdas;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;

/**
 * The push SDK's hook into the app's stats agent (QDAS): starting push starts the agent.
 */
public class QDasManager {

    public static void init(Context context) {
        QHStatAgent.init(context);
    }
}
