/*
 * Background task that reports an activity resume by passing the caller's Bundle, unchanged, to
 * the provider method "onActivityResumed" through ContentProviderEngine.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;

import com.qihoo.sdk.report.BackgroundTask;

final class ActivityResumedTask
		extends BackgroundTask {
	final ContentProviderEngine manager;
	final Bundle bundle;
	
	ActivityResumedTask(final ContentProviderEngine manager, final Bundle bundle) {
		super(false);
		this.manager = manager;
		this.bundle = bundle;
	}
	
	@Override
	public final void runTask()
			throws Throwable {
		ContentProviderEngine.callProvider(this.manager, "onActivityResumed", this.bundle);
	}
}
