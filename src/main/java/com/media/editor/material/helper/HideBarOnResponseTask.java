/*
 * Posted to the UI thread when the animation-category reply arrives, before it is parsed; hides
 * the handler's progress bar unless it is null.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideBarOnResponseTask implements Runnable {
	final AnimationClassifyResponseHandler parent;

	HideBarOnResponseTask(AnimationClassifyResponseHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.progressBar != null) {
			parent.progressBar.setVisibility(View.GONE);
		}
	}
}
