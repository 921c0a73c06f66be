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
		frameSlideView.animatedHeight = (int) value;
		frameSlideView.timelineView.setTrackHeight(frameSlideView.animatedHeight);
		// totalHeight always equals baseHeight plus the current animated track height, and the
		// clips are laid out again on every frame.
		frameSlideView.totalHeight = frameSlideView.baseHeight
				+ frameSlideView.animatedHeight;
		frameSlideView.timelineView.layoutClips(frameSlideView,
				frameSlideView.timelineView.getClipInfos(), true);
		frameSlideView.invalidate();
	}

}
