/*
 * Records per-appKey init-duration statistics in ABTestPrefs: count, minimum, maximum and sum.
 * When more than 86400 seconds have passed since the last upload check and the network is
 * available, it sends them with the other stored "dc_" counters as a "qdas_dc" event through
 * QHStatAgent.onEvent. It then resets the counters and the check time. ABTestUtils.recordInitTime
 * queues it on the single-thread executor, so runs do not overlap.
 */
package com.qh360.fdc.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.QHStatAgent;
import com.qh360.fdc.report.support.DeviceInfoUtil;

import java.util.HashMap;

final class InitTimeReporter extends BackgroundTask {
    final Context context;
    final String appKey;
    final long startTime;
    final long endTime;

    InitTimeReporter(Context context, String appKey, long startTime, long endTime) {
        super(true);
        this.context = context;
        this.appKey = appKey;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void execute() throws Throwable {
        try {
            long initTimes = ABTestPrefs.getLong(this.context, this.appKey, "dc_initTimes", 0L);
            ABTestPrefs.put(this.context, this.appKey, "dc_initTimes", Long.valueOf(initTimes + 1L));
            // Through recordInitTime this is initEnd minus initStart, e.g. a start of 1000 and an
            // end of 1250 give 250.
            long elapsed = this.startTime - this.endTime;
            // The Long.MAX_VALUE default makes the first duration of each window become the
            // minimum.
            if(elapsed < ABTestPrefs.getLong(this.context, this.appKey, "dc_initTimeMin", 9223372036854775807L)) {
                ABTestPrefs.put(this.context, this.appKey, "dc_initTimeMin", Long.valueOf(elapsed));
            }

            // The 0 default means any positive duration becomes the maximum, while zero or
            // negative durations never replace it.
            if(elapsed > ABTestPrefs.getLong(this.context, this.appKey, "dc_initTimeMax", 0L)) {
                ABTestPrefs.put(this.context, this.appKey, "dc_initTimeMax", Long.valueOf(elapsed));
            }

            long initTimeSum = ABTestPrefs.getLong(this.context, this.appKey, "dc_initTimeSum", 0L);
            ABTestPrefs.put(this.context, this.appKey, "dc_initTimeSum", Long.valueOf(initTimeSum + elapsed));
            // On the very first run the check time is set to now. Otherwise its 0 default would
            // make the day-elapsed test pass at once and upload after a single sample.
            if(ABTestPrefs.getBoolean(this.context, this.appKey, "firstInit", true)) {
                ABTestPrefs.put(this.context, this.appKey, "dc_lastUploadCheckTs", Long.valueOf(System.currentTimeMillis()));
                ABTestPrefs.put(this.context, this.appKey, "firstInit", Boolean.valueOf(false));
            }

            long lastCheckTs = ABTestPrefs.getLong(this.context, this.appKey, "dc_lastUploadCheckTs", 0L);
            // upload the collected counters at most once a day
            if((System.currentTimeMillis() - lastCheckTs) / 1000L > 86400L) {
                boolean networkAvailable = DeviceInfoUtil.isNetworkAvailable(this.context);
                // Offline, nothing is sent or reset, so counters keep growing and the check runs
                // again on the next report.
                if(networkAvailable) {
                    HashMap params = new HashMap();
                    long times = ABTestPrefs.getLong(this.context, this.appKey, "dc_initTimes", 0L);
                    long sum = ABTestPrefs.getLong(this.context, this.appKey, "dc_initTimeSum", 0L);
                    // The average is only sent when a count exists and is floored, e.g. a sum of
                    // 750 over 3 inits gives "250".
                    if(times > 0L) {
                        params.put("initTimeAvg", String.valueOf(sum / times));
                    }

                    params.put("initTimeMin", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_initTimeMin", 9223372036854775807L)));
                    params.put("initTimeMax", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_initTimeMax", 0L)));
                    params.put("updateTestCall", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_updateTestCall", 0L)));
                    params.put("updateTestHttpReq", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_updateTestHttpReq", 0L)));
                    params.put("updateTestHttpResp", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_updateTestHttpResp", 0L)));
                    params.put("trackCall", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_trackCall", 0L)));
                    params.put("trackHttpReq", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_trackHttpReq", 0L)));
                    params.put("trackHttpResp", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_trackHttpResp", 0L)));
                    params.put("trackSize", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_trackSize", 0L)));
                    params.put("trackZipedSize", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_trackZipedSize", 0L)));
                    params.put("trackTransfer", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_trackTransfer", 0L)));
                    params.put("trackCallNoTest", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_trackCallNoTest", 0L)));
                    // Sends the previous check time in milliseconds, the start of the window being
                    // reported.
                    params.put("daily", String.valueOf(ABTestPrefs.getLong(this.context, this.appKey, "dc_lastUploadCheckTs", 0L)));
                    if(params.size() > 0) {
                        QHStatAgent.onEvent(this.context, "qdas_dc", params);
                    }

                    // After sending, a new window starts from now; the minimum goes back to
                    // Long.MAX_VALUE so the next sample sets it again.
                    ABTestPrefs.put(this.context, this.appKey, "dc_lastUploadCheckTs", Long.valueOf(System.currentTimeMillis()));
                    ABTestPrefs.put(this.context, this.appKey, "dc_initTimes", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_initTimeSum", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_initTimeMin", Long.valueOf(9223372036854775807L));
                    ABTestPrefs.put(this.context, this.appKey, "dc_initTimeMax", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_updateTestCall", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_updateTestHttpReq", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_updateTestHttpResp", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_trackCall", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_trackHttpReq", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_trackHttpResp", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_trackSize", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_trackZipedSize", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_trackTransfer", Integer.valueOf(0));
                    ABTestPrefs.put(this.context, this.appKey, "dc_trackCallNoTest", Integer.valueOf(0));
                }
            }
        } catch (Throwable e) {
            // Any failure is only logged; counters already written before it keep their new
            // values.
            ABTestLog.error(e.toString());
        }

    }
}
