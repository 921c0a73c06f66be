/*
 * UI-thread task that hides the progress bar held by a BarHolder, doing nothing when the bar is
 * null.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideProgressTask implements Runnable {
	final BarHolder holder;

	HideProgressTask(BarHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.GONE);
		}
	}
}
