package com.media.editor.material.audio;

import android.view.ViewTreeObserver;

/**
 * Places the percentage label once the seek bar is laid out.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final VolumeDialogFragment fragment;

    LayoutListener(VolumeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.volumeSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.updateLabelPosition();
    }
}
