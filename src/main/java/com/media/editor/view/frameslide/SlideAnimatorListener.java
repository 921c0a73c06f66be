package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class SlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final NewFrameSlideView frameSlideView;

	SlideAnimatorListener(NewFrameSlideView view) {
		this.frameSlideView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values, or this cast throws.
		float value = (Float) animation.getAnimatedValue();
		frameSlideView.clipSize = (int) value;
		frameSlideView.dataController.setTrackHeight(frameSlideView.clipSize);
		// bottomY always equals clipHeightSmall plus the current animated clip size, and the
		// clips are laid out again on every frame.
		frameSlideView.bottomY = frameSlideView.clipHeightSmall
				+ frameSlideView.clipSize;
		frameSlideView.dataController.layoutClips(frameSlideView,
				frameSlideView.dataController.getClipInfos(), true);
		frameSlideView.invalidate();
	}

}
