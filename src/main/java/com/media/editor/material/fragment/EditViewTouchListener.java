/*
 * Consumes every touch on its view by returning true, so the view's own onTouchEvent is never
 * reached for those events.
 */
package com.media.editor.material.fragment;

import android.view.MotionEvent;
import android.view.View;

class EditViewTouchListener implements View.OnTouchListener {
    final FragmentSubtitleViewEdit editView;

    EditViewTouchListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
