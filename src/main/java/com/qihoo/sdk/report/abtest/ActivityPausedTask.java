/*
 * Background task that reports an activity pause by invoking "onActivityPaused" through
 * ContentProviderEngine with an empty Bundle.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;

import com.qihoo.sdk.report.BackgroundTask;

final class ActivityPausedTask
		extends BackgroundTask {
	final ContentProviderEngine manager;
	
	ActivityPausedTask(ContentProviderEngine manager) {
		super(false);
		this.manager = manager;
	}
	
	@Override
	public final void runTask()
			throws Throwable {
		ContentProviderEngine.callProvider(this.manager, "onActivityPaused", new Bundle());
	}
}
