package com.media.editor.fragment;

import com.media.editor.view.frameslide.FrameSlideCallback;

class ResetSlideRunnable implements Runnable {
    final Fragment_Edit editor;

    ResetSlideRunnable(Fragment_Edit j) {
        this.editor = j;
    }

    /**
     * The callback is cleared before the slide is redrawn, so the redraw does not notify the old
     * callback.
     */
    @Override
    public void run() {
        this.editor.onFrameChanged((FrameSlideCallback) null);
        this.editor.frameSlideFragment.invalidateAllViews();
    }
}
