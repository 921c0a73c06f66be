package com.media.editor.fragment;

/**
 * Redraws the timeline once the pixelation is applied.
 */
class PixelationApplyCallback implements Runnable {
    final Fragment_Edit fragment;

    PixelationApplyCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.frameSlideFragment.invalidateAllViews();
    }
}
