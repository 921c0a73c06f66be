/*
 * Callable that fetches the currently active tests from the content provider through
 * ContentProviderEngine and converts the returned Parcelable array into TestInfo objects with
 * SessionTracker.toTestInfos. Callers get null rather than an exception when the provider returns
 * nothing or any step throws.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.concurrent.Callable;

final class GetCurrentTestsTask
		implements Callable<TestInfo[]> {
	final ContentProviderEngine manager;
	
	GetCurrentTestsTask(ContentProviderEngine manager) {
		this.manager = manager;
	}
	
	private TestInfo[] getCurrentTests()
			throws Exception {
		TestInfo[] infoList = null;
		final Bundle params = new Bundle(this.getClass().getClassLoader());
		try {
			final Bundle ret = ContentProviderEngine.callProvider(this.manager, "METHOD_GET_CURRENTTESTS", params);
			if (ret != null) {
				// The reply's class loader must be set before the array is read, or the custom
				// Parcelables in it can't be unmarshalled.
				ret.setClassLoader(this.getClass().getClassLoader());
				final Parcelable[] parcels = ret.getParcelableArray("ret");
				infoList = SessionTracker.toTestInfos(parcels);
			}
		} catch (Throwable e) {
			AbTestLog.logErrorWithCause("getCurrentTests", e);
		}
		return infoList;
	}
	
	@Override
	public final TestInfo[] call()
			throws Exception {
		return this.getCurrentTests();
	}
}
