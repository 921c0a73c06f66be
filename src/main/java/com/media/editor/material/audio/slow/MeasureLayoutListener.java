/*
 * Runs the host's per-text positioning a single time, on the first global layout after the seek
 * bar is laid out, then removes itself from the seek bar's view tree observer.
 */
package com.media.editor.material.audio.slow;

import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VolumeControl host;
    boolean hasMeasured;

    MeasureLayoutListener(VolumeControl volumeControl) {
        this.host = volumeControl;
        this.hasMeasured = false;
    }

    @Override
    public void onGlobalLayout() {
        // The flag blocks any further layout passes that arrive before the removal takes effect,
        // so positioning runs only once.
        if (!this.hasMeasured) {
            this.hasMeasured = true;
            this.host.updatePerTextPosition();
            ViewUtil.removeGlobalLayoutListener(this.host.seekBar.getViewTreeObserver(), this);
        }
    }
}
