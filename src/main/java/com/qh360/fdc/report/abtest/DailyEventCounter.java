/*
 * Background task that adds one to a long counter stored in ABTestPrefs under counterKey for
 * appKey. A missing counter reads as 0, so the first run stores 1. ABTestUtils.countEvent queues
 * it on the single-thread executor, so increments do not interleave. Errors are logged and
 * swallowed.
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;


final class DailyEventCounter extends BackgroundTask {
    final Context context;
    final String appKey;
    final String counterKey;
    final long defaultValue;

    DailyEventCounter(Context context, String appKey, String counterKey) {
        super(true);
        this.context = context;
        this.appKey = appKey;
        this.counterKey = counterKey;
        this.defaultValue = 0L;
    }

    @Override
    public final void execute() throws Throwable {
        try {
            long count = ABTestPrefs.getLong(this.context, this.appKey, this.counterKey, this.defaultValue);
            ABTestPrefs.put(this.context, this.appKey, this.counterKey, Long.valueOf(count + 1L));
        } catch (Throwable e) {
            ABTestLog.error("dailyEventBuriedCount", e);
        }

    }
}
