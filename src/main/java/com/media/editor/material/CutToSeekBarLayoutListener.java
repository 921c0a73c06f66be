package com.media.editor.material;

import android.view.ViewTreeObserver;

/**
 * Places the duration label over the thumb once the slider is laid out.
 */
final class CutToSeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CutToFragment fragment;

    CutToSeekBarLayoutListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.updateLabelPosition();
    }
}
