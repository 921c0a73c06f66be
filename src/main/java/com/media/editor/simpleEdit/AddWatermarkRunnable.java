package com.media.editor.simpleEdit;

/**
 * Takes the watermark off the preview again when none is needed.
 */
class AddWatermarkRunnable implements Runnable {
    final Fragment_SplitScreen fragment;
    final boolean needWatermark;

    AddWatermarkRunnable(final Fragment_SplitScreen fragment, final boolean needWatermark) {
        this.fragment = fragment;
        this.needWatermark = needWatermark;
    }

    @Override
    public void run() {
        if (!this.needWatermark) {
            this.fragment.removeWaterMark();
        }
    }
}
