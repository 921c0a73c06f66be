package com.qihoo.sdk.report.concurrent;

import android.content.Context;

import com.qihoo.sdk.report.core.TaskExecutor;

import java.util.concurrent.ExecutorService;

/**
 * Gives the A/B test engine the agent's executor, so its work runs in order with the agent's.
 */
public class ExecutorProvider {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The agent's executor in place of the given one (kept when no context is bound). */
    public static ExecutorService wrap(ExecutorService executor) {
        return context == null ? executor : TaskExecutor.get(context);
    }
}
