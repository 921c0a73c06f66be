/*
 * Posted to the UI thread from the animation-category failure callback; sets the handler's
 * progress bar to GONE unless it is null.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideBarOnFailTask implements Runnable {
	final AnimationClassifyResponseHandler parent;

	HideBarOnFailTask(AnimationClassifyResponseHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.progressBar != null) {
			parent.progressBar.setVisibility(View.GONE);
		}
	}
}
