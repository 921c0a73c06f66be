/*
 * Animator update listener that drives the track height. Each animated float is truncated into
 * clipSize and set as the controller's track height. The bottom edge is then recomputed, every
 * clip is laid out again and the view redraws. Layout runs after setTrackHeight, so clips are
 * placed at the new height.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;

class NewFrameSlideScrollListener implements ValueAnimator.AnimatorUpdateListener {

    final NewFrameSlideView frameSlideView;

    NewFrameSlideScrollListener(NewFrameSlideView view) {
        this.frameSlideView = view;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frameSlideView.clipSize = (int) ((float) animation.getAnimatedValue());
        frameSlideView.dataController.setTrackHeight(frameSlideView.clipSize);
        // bottomY is clipHeightSmall plus the clip size. It does not include
        // toolbarOffset.
        frameSlideView.bottomY = frameSlideView.clipHeightSmall + frameSlideView.clipSize;
        frameSlideView.dataController.layoutClips(frameSlideView, frameSlideView.dataController.getClipInfos(), true);
        frameSlideView.invalidate();
    }

}
