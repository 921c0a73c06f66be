package com.media.editor.material.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * The container takes every touch on it, so none reaches the editor below.
 */
class ContainerTouchListener implements View.OnTouchListener {
    final FragmentSubtitleEditContainer container;

    ContainerTouchListener(FragmentSubtitleEditContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
