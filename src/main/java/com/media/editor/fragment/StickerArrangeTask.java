package com.media.editor.fragment;

/**
 * Redraws the tracks once a mode change has been applied.
 */
class StickerArrangeTask implements Runnable {
    final Fragment_FrameSlide fragment;

    StickerArrangeTask(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.invalidateSlides();
    }
}
