/*
 * Drives hide: as the animated value goes from 0 to 1, the content view rises from contentHeight
 * to 0 and the seek bar panel drops to contentHeight.
 */
package com.media.editor.material;

import android.animation.ValueAnimator;

class HideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CutToSeekbarHelper helper;

	HideUpdateListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float val = (Float) animation.getAnimatedValue();
		// With val 0.25 and contentHeight 400, the content sits at 300 and the panel at 100.
		helper.contentView.setTranslationY((1 - val) * helper.contentHeight);
		helper.seekbarParentView.setTranslationY(val * helper.contentHeight);
	}
}
