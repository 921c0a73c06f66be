package com.media.editor.fragment;

import com.media.editor.view.frameslide.FrameSlideCallback;

class ResetSlideRunnable implements Runnable {
    final Fragment_Edit editor;

    ResetSlideRunnable(Fragment_Edit j) {
        this.editor = j;
    }

    /**
     * The callback is cleared before the slide is marked dirty, so the refresh does not notify the
     * old callback.
     */
    @Override
    public void run() {
        this.editor.setFrameSlideCallback((FrameSlideCallback) null);
        Fragment_Edit.setSlideDirty(true);
        this.editor.mFrameSlide.refresh();
    }
}
