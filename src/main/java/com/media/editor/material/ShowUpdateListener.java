/*
 * Drives show: as the animated value goes from 0 to 1, the panel rises from contentHeight to 0 and
 * the content view drops to contentHeight.
 */
package com.media.editor.material;

import android.animation.ValueAnimator;

class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CutToSeekbarHelper helper;

	ShowUpdateListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float val = (Float) animation.getAnimatedValue();
		// With val 0.5 and contentHeight 400, both the panel and the content sit at 200.
		helper.seekbarParentView.setTranslationY((1 - val) * helper.contentHeight);
		helper.contentView.setTranslationY(val * helper.contentHeight);
	}
}
