/*
 * Forwards an activity's new-intent data string to the content provider: when the BackgroundTask
 * runs, it wraps the string under "dataString" and invokes the provider method
 * "onActivityNewIntent" through ContentProviderEngine.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;

import com.qihoo.sdk.report.BackgroundTask;

final class ActivityNewIntentTask
		extends BackgroundTask {
	final ContentProviderEngine manager;
	final String dataString;
	
	ActivityNewIntentTask(ContentProviderEngine manager, String dataString) {
		super(false);
		this.manager = manager;
		this.dataString = dataString;
	}
	
	@Override
	public final void runTask()
			throws Throwable {
		final Bundle params = new Bundle();
		params.putString("dataString", this.dataString);
		ContentProviderEngine.callProvider(manager, "onActivityNewIntent", params);
	}
}
