/*
 * Consumes every touch on its view by returning true, so the view's own onTouchEvent never runs
 * for those events.
 */
package com.media.editor.material.fragment;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    final FragmentSubtitleViewEdit editView;

    PreviewTouchListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
