package com.media.editor.material.lut;

import com.media.editor.view.scaleview.BaseScaleView;

/**
 * Scrolls the scale view to the default right position with the given value
 */
class ScrollToPositionTask implements Runnable {
    final LutDialogFragment fragment;
    final int targetPosition;

    ScrollToPositionTask(LutDialogFragment fragment, int position) {
        this.fragment = fragment;
        this.targetPosition = position;
    }

    @Override
    public void run() {
        // Same offset as the reset task, but lands on the value given at construction.
        fragment.scaleView.scrollTo(BaseScaleView.DEFAULT_POS.defaultRight, targetPosition);
    }
}
