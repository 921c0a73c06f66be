/*
 * Animator listener that show attaches; its start and end callbacks are empty, so the slide-in
 * comes only from ShowUpdateListener.
 */
package com.media.editor.material;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowAnimatorListener extends AnimatorListenerAdapter {
	final CutToSeekbarHelper helper;

	ShowAnimatorListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}
}
