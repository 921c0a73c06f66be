/*
 * Background task that tells the content provider a test was joined: it packs the TestInfo as a
 * Parcelable under "joinTest" and invokes "onJoinTest" through ContentProviderEngine.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;

import com.qihoo.sdk.report.BackgroundTask;

final class JoinTestTask2
		extends BackgroundTask {
	final ContentProviderEngine manager;
	final TestInfo testInfo;
	
	JoinTestTask2(final ContentProviderEngine manager, final TestInfo testInfo) {
		super(false);
		this.manager = manager;
		this.testInfo = testInfo;
	}
	
	@Override
	public final void runTask()
			throws Throwable {
		final Bundle params = new Bundle();
		params.putParcelable("joinTest", testInfo);
		ContentProviderEngine.callProvider(manager, "onJoinTest", params);
	}
}
