package com.media.editor.fragment;

import com.media.editor.view.frameslide.FrameSlideCallback;

/**
 * Runs when the animation dialog is dismissed; it clears the frame-slide callback and marks the
 * editor for refresh.
 */
class AnimaDismissTask implements Runnable{
    final PipEditListener owner;

    AnimaDismissTask(PipEditListener pipEditListener) {
        owner = pipEditListener;
    }

    @Override
    public void run() {
        owner.owner.setFrameSlideCallback((FrameSlideCallback) null);
        Fragment_Edit.setNeedRefresh(true);
    }
}
