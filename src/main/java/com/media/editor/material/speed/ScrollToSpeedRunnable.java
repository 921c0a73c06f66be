/*
 * Runnable holding a tick position; when run, it scrolls the fragment's scaleScrollView to that
 * position, passing BaseScaleView.DEFAULT_POS.defaultMid, so the scroll can be posted and happen
 * later.
 */
package com.media.editor.material.speed;

import com.media.editor.view.scaleview.BaseScaleView;

class ScrollToSpeedRunnable implements Runnable {
    final AudioSpeedFragment fragment;
    final int position;

    ScrollToSpeedRunnable(AudioSpeedFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.scaleScrollView.scrollToPosition(BaseScaleView.DEFAULT_POS.defaultMid, position);
    }
}
