/*
 * When run, scrolls the speed fragment's scale view to the position given at construction, using
 * the defaultMid anchor.
 */
package com.media.editor.material.speed;

import com.media.editor.view.scaleview.BaseScaleView;

class SpeedScaleRunnable implements Runnable {
    final SpeedFragment fragment;
    final int scalePos;

    SpeedScaleRunnable(SpeedFragment fragment, int scalePos) {
        this.fragment = fragment;
        this.scalePos = scalePos;
    }

    @Override
    public void run() {
        fragment.scaleView.scrollToPosition(BaseScaleView.DEFAULT_POS.defaultMid, scalePos);
    }
}
