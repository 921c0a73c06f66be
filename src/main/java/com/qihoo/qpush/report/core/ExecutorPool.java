/*
 * Records a stats event off the caller's thread. dispatch resolves the context at once and then
 * queues a task on the shared executor. That task builds the event JSON, adds the A/B test name
 * when one is given, and passes the event to StatFacade. Level L9 is sent as the immediate-send
 * flag, and every other level passes false.
 */
package com.qihoo.qpush.report.core;

import android.content.Context;

import com.qihoo.qpush.report.AbTestTag;
import com.qihoo.qpush.report.QHStatAgent;
import com.qihoo.qpush.report.store.StatFacade;
import com.qihoo.qpush.report.util.GlobalConfig;
import com.qihoo.sdk.report.common.EventJsonBuilder;
import com.qihoo.sdk.report.core.TaskExecutor;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/** The agent's background thread (the stats agents' one) and event recording on it. */
public class ExecutorPool {

    /**
     * One executor serves every dispatch, so callers hand their work to it instead of starting
     * their own threads.
     */
    public static final ExecutorService executor = TaskExecutor.get(null);

    /** Records one event on the background thread; level L9 goes out at once. */
    public static void dispatch(final Context context, final String id, final String label,
                                final HashMap<String, String> values, final int count,
                                final QHStatAgent.DataUploadLevel level, QHStatAgent.SamplingPlan plan,
                                final String category, final AbTestTag abTest) {
        // The context is resolved on the caller's thread before queueing, so the task keeps the
        // application context rather than the caller's.
        final Context ctx = GlobalConfig.getSafeContext(context);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The timestamp is taken when the task runs, not when dispatch was called, so a
                // queued event carries its run time.
                JSONObject event = EventJsonBuilder.buildEvent(ctx, id, label, values, count, category, null,
                        System.currentTimeMillis());
                if (abTest != null) {
                    com.qihoo.sdk.report.common.JsonUtils.put(event, "tg", abTest.name());
                }
                // Only L9 sets the immediate flag; the level itself is passed on unchanged.
                StatFacade.reportEvent(ctx, event, level == QHStatAgent.DataUploadLevel.L9, level);
            }
        });
    }
}
