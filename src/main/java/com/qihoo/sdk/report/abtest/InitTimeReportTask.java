/*
 * Records one init duration (endTime - startTime) into per-app daily counters and, at most about
 * once a day, reports all collected counters as a "qdas_dc" event and then resets them. The count,
 * sum, min and max live in preferences through AbTestSpUtil, so they accumulate across process
 * restarts until a report goes out.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.common.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

final class InitTimeReportTask
		extends BackgroundTask {
	final Context context;
	final String appKey;
	final long endTime;
	final long startTime;
	
	InitTimeReportTask(final Context context, final String appKey, final long endTime,
			final long startTime) {
		super(true);
		this.context = context;
		this.appKey = appKey;
		this.endTime = endTime;
		this.startTime = startTime;
	}
	
	@Override
	public final void runTask()
			throws Throwable {
		try {
			final long dailyInitTimes = AbTestSpUtil.getLong(this.context, appKey, "dc_initTimes", 0L);
			AbTestSpUtil.putValue(this.context, appKey, "dc_initTimes", dailyInitTimes + 1L);
			// Min starts from the Long.MAX_VALUE sentinel, so the first recorded duration always
			// replaces it; max starts from 0.
			final long initTime = endTime - startTime;
			final long initTimeMin =
					AbTestSpUtil.getLong(this.context, appKey, "dc_initTimeMin", Long.MAX_VALUE);
			if (initTime < initTimeMin) {
				AbTestSpUtil.putValue(this.context, appKey, "dc_initTimeMin", initTime);
			}
			if (initTime > AbTestSpUtil.getLong(this.context, appKey, "dc_initTimeMax", 0L)) {
				AbTestSpUtil.putValue(this.context, appKey, "dc_initTimeMax", initTime);
			}
			final long dailyTotalInitTimeStart =
					AbTestSpUtil.getLong(this.context, appKey, "dc_initTimeSum", 0L);
			AbTestSpUtil.putValue(this.context, appKey, "dc_initTimeSum", dailyTotalInitTimeStart + initTime);
			// On the very first run the upload-check timestamp is set to now, so the first report
			// waits a full day instead of firing at once against a timestamp of 0.
			if (AbTestSpUtil.getBoolean(this.context, appKey, "firstInit", true)) {
				AbTestSpUtil.putValue(this.context, appKey, "dc_lastUploadCheckTs", System.currentTimeMillis());
				AbTestSpUtil.putValue(this.context, appKey, "firstInit", false);
			}
			final long lastReportStart = AbTestSpUtil.getLong(this.context, appKey, "dc_lastUploadCheckTs", 0L);
			// report the collected counters at most once a day (milliseconds)
			if (System.currentTimeMillis() - lastReportStart > 86400000L) {
				// Without a network the report is put off, the counters keep growing, and the
				// check repeats on the next run.
				if (DeviceUtils.isNetworkAvailable(this.context)) {
					Map<String, String> resourceInfo = new HashMap<String, String>();
					final long initTimeTotal = AbTestSpUtil.getLong(this.context, appKey, "dc_initTimes", 0L);
					final long initTimeTotalStart =
							AbTestSpUtil.getLong(this.context, appKey, "dc_initTimeSum", 0L);
					// Uses integer division, so a sum of 250 over 3 inits gives an average of 83;
					// the key is left out when the count is 0.
					if (initTimeTotal > 0L) {
						final long avgTime = initTimeTotalStart / initTimeTotal;
						resourceInfo.put("initTimeAvg", String.valueOf(avgTime));
					}
					final long initMin =
							AbTestSpUtil.getLong(this.context, appKey, "dc_initTimeMin", Long.MAX_VALUE);
					resourceInfo.put("initTimeMin", String.valueOf(initMin));
					final long initMax = AbTestSpUtil.getLong(this.context, appKey, "dc_initTimeMax", 0L);
					resourceInfo.put("initTimeMax", String.valueOf(initMax));
					final long updateCall = AbTestSpUtil.getLong(this.context, appKey, "dc_updateTestCall", 0L);
					resourceInfo.put("updateTestCall", String.valueOf(updateCall));
					final long updateHttpReq =
							AbTestSpUtil.getLong(this.context, appKey, "dc_updateTestHttpReq", 0L);
					resourceInfo.put("updateTestHttpReq", String.valueOf(updateHttpReq));
					final long updateHttpResp =
							AbTestSpUtil.getLong(this.context, appKey, "dc_updateTestHttpResp", 0L);
					resourceInfo.put("updateTestHttpResp", String.valueOf(updateHttpResp));
					final long trackCall = AbTestSpUtil.getLong(this.context, appKey, "dc_trackCall", 0L);
					resourceInfo.put("trackCall", String.valueOf(trackCall));
					final long trackHttpReq = AbTestSpUtil.getLong(this.context, appKey, "dc_trackHttpReq", 0L);
					resourceInfo.put("trackHttpReq", String.valueOf(trackHttpReq));
					final long trackHttpResp =
							AbTestSpUtil.getLong(this.context, appKey, "dc_trackHttpResp", 0L);
					resourceInfo.put("trackHttpResp", String.valueOf(trackHttpResp));
					final long trackSize = AbTestSpUtil.getLong(this.context, appKey, "dc_trackSize", 0L);
					resourceInfo.put("trackSize", String.valueOf(trackSize));
					final long trackZipedSize =
							AbTestSpUtil.getLong(this.context, appKey, "dc_trackZipedSize", 0L);
					resourceInfo.put("trackZipedSize", String.valueOf(trackZipedSize));
					final long trackInfoTransfer =
							AbTestSpUtil.getLong(this.context, appKey, "dc_trackTransfer", 0L);
					resourceInfo.put("trackTransfer", String.valueOf(trackInfoTransfer));
					final long maybeNoTest =
							AbTestSpUtil.getLong(this.context, appKey, "dc_trackCallNoTest", 0L);
					resourceInfo.put("trackCallNoTest", String.valueOf(maybeNoTest));
					// "daily" carries the start of the period being reported, read before the
					// timestamp is reset below.
					final long daily = AbTestSpUtil.getLong(this.context, appKey, "dc_lastUploadCheckTs", 0L);
					resourceInfo.put("daily", String.valueOf(daily));
					SessionTracker.reportNonEmptyEvent(this.context, "qdas_dc", (HashMap) resourceInfo);
					// The timestamp and all counters are reset only after the report call, which
					// starts the next period; min goes back to its Long.MAX_VALUE sentinel.
					AbTestSpUtil.putValue(this.context, appKey, "dc_lastUploadCheckTs",
							System.currentTimeMillis());
					AbTestSpUtil.putValue(this.context, appKey, "dc_initTimes", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_initTimeSum", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_initTimeMin", Long.MAX_VALUE);
					AbTestSpUtil.putValue(this.context, appKey, "dc_initTimeMax", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_updateTestCall", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_updateTestHttpReq", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_updateTestHttpResp", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_trackCall", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_trackHttpReq", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_trackHttpResp", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_trackSize", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_trackZipedSize", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_trackTransfer", 0);
					AbTestSpUtil.putValue(this.context, appKey, "dc_trackCallNoTest", 0);
				}
			}
		} catch (Throwable e) {
			// Any error is logged as a string and not rethrown.
			AbTestLog.logError(e.toString());
		}
	}
}
