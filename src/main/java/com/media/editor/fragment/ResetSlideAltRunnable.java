package com.media.editor.fragment;

import com.media.editor.view.frameslide.FrameSlideCallback;

class ResetSlideAltRunnable implements Runnable {
    final Fragment_Edit editor;

    ResetSlideAltRunnable(Fragment_Edit fragment_Edit) {
        this.editor = fragment_Edit;
    }

    /**
     * Same steps as ResetSlideRunnable: the callback is dropped, then the slide is redrawn.
     */
    @Override
    public void run() {
        this.editor.onFrameChanged((FrameSlideCallback) null);
        this.editor.frameSlideFragment.invalidateAllViews();
    }
}
