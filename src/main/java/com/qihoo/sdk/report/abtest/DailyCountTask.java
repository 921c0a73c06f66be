/*
 * Background task that adds one to a per-app counter kept in preferences through AbTestSpUtil: it
 * reads the counter named by countKey, starting from 0 when the counter is absent, and writes back
 * the incremented value.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;

import com.qihoo.sdk.report.BackgroundTask;

final class DailyCountTask
		extends BackgroundTask {
	final Context context;
	final String appKey;
	final String countKey;
	final long defaultValue;
	
	DailyCountTask(final Context context, final String appKey, final String countKey) {
		super(true);
		this.context = context;
		this.appKey = appKey;
		this.countKey = countKey;
		this.defaultValue = 0L;
	}
	
	@Override
	public final void runTask()
			throws Throwable {
		// Any failure is logged under "dailyEventBuriedCount" and not rethrown, so that count is
		// lost without disturbing the caller.
		try {
			final long oldCount =
					AbTestSpUtil.getLong(this.context, this.appKey, this.countKey, this.defaultValue);
			AbTestSpUtil.putValue(this.context, appKey, countKey, oldCount + 1L);
		} catch (Throwable e) {
			AbTestLog.logErrorWithCause("dailyEventBuriedCount", e);
		}
	}
}
