package com.media.editor.material.lut;

import com.media.editor.view.scaleview.BaseScaleView;

/**
 * Scrolls the scale view to the default right position with value 0
 */
class ScrollToStartTask implements Runnable {
    final LutDialogFragment fragment;

    ScrollToStartTask(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Resets the scale to value 0 at the default right offset.
        fragment.scaleView.scrollTo(BaseScaleView.DEFAULT_POS.defaultRight, 0);
    }
}
