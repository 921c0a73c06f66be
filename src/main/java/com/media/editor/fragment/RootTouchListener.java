package com.media.editor.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the editor's root from reaching the views below it.
 */
class RootTouchListener implements View.OnTouchListener {
    final Fragment_Edit fragment;

    RootTouchListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
