package com.qihoo.sdk.report.common;

import android.content.Context;

/** Binds the agent to the context of a process started for it (the survival service). */
public class ReportContext {

    public static void init(Context context) {
        AgentContext.init(context);
        AgentContext.load(context);
    }
}
