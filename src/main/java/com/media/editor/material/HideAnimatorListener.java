/*
 * Animator listener that hide attaches; its start and end callbacks are empty, so the hide effect
 * comes only from HideUpdateListener.
 */
package com.media.editor.material;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {
	final CutToSeekbarHelper helper;

	HideAnimatorListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

}
