package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

/**
 * Animates the track height. Each step updates the controller, shifts the content offset and lays
 * the clips out again.
 */
class NewFrameSlideScrollListener implements ValueAnimator.AnimatorUpdateListener {

    final NewFrameSlideView frameSlideView;

    NewFrameSlideScrollListener(NewFrameSlideView view) {
        this.frameSlideView = view;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frameSlideView.trackHeight = (int) ((float) animation.getAnimatedValue());
        frameSlideView.dataController.setTrackHeight(frameSlideView.trackHeight);
        // The content offset is baseOffset plus the track height. It does not include
        // bounceOffset.
        frameSlideView.contentOffset = frameSlideView.baseOffset + frameSlideView.trackHeight;
        frameSlideView.dataController.layoutClips(frameSlideView, frameSlideView.dataController.getClipInfos(), true);
        frameSlideView.invalidate();
    }

}
