/*
 * UI-thread task that makes the ProgressHolder's layout visible, doing nothing when the layout is
 * null.
 */
package com.media.editor.material.helper;

import android.view.View;

class ShowProgressViewTask implements Runnable {
	final ProgressHolder holder;

	ShowProgressViewTask(ProgressHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.layout != null) {
			holder.layout.setVisibility(View.VISIBLE);
		}
	}
}
