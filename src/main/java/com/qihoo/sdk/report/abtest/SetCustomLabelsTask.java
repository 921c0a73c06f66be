/*
 * Background task that sends custom labels to the content provider. It nests the caller's Bundle
 * under "key_CustomLabels" in an outer Bundle that carries this class's class loader, then invokes
 * "METHOD_SET_CUSTOMLABELS" through ContentProviderEngine.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;

import com.qihoo.sdk.report.BackgroundTask;

final class SetCustomLabelsTask
		extends BackgroundTask {
	final ContentProviderEngine manager;
	final Bundle customLabels;
	
	SetCustomLabelsTask(final ContentProviderEngine manager, final Bundle customLabels) {
		super(false);
		this.manager = manager;
		this.customLabels = customLabels;
	}
	
	@Override
	public final void runTask()
			throws Throwable {
		final Bundle params = new Bundle(this.getClass().getClassLoader());
		params.putBundle("key_CustomLabels", customLabels);
		ContentProviderEngine.callProvider(this.manager, "METHOD_SET_CUSTOMLABELS", params);
	}
}
