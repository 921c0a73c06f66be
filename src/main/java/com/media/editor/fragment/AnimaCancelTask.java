/*
 * The animation dialog built in PipEditListener.onAnimation runs this as its cancel task: it
 * unsets the frame-change callback and redraws all frame-slide views.
 */
package com.media.editor.fragment;

import com.media.editor.view.frameslide.FrameSlideCallback;

class AnimaCancelTask implements Runnable{
    final PipEditListener owner;

    AnimaCancelTask(PipEditListener pipEditListener) {
        owner = pipEditListener;
    }

    @Override
    public void run() {
        owner.owner.onFrameChanged((FrameSlideCallback) null);
        owner.owner.frameSlideFragment.invalidateAllViews();
    }
}
