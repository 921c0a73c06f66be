/*
 * A Runnable that calls dispatchOutTouch on the wave scroll view it was built with, so that the
 * call can be posted to run later.
 */
package com.media.editor.material.audio.slow;

class ScrollToPositionTask implements Runnable {
    final WaveHorizontalScrollView scrollView;

    ScrollToPositionTask(WaveHorizontalScrollView waveHorizontalScrollView) {
        this.scrollView = waveHorizontalScrollView;
    }

    @Override
    public void run() {
        this.scrollView.dispatchOutTouch();
    }
}
