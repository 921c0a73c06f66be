package com.media.editor.fragment;

import com.media.editor.view.frameslide.FrameSlideCallback;

/**
 * Runs when the animation dialog is dismissed; it clears the frame-slide callback and redraws the
 * timeline.
 */
class AnimaDismissTask implements Runnable{
    final PipEditListener owner;

    AnimaDismissTask(PipEditListener pipEditListener) {
        owner = pipEditListener;
    }

    @Override
    public void run() {
        owner.owner.onFrameChanged((FrameSlideCallback) null);
        owner.owner.frameSlideFragment.invalidateAllViews();
    }
}
