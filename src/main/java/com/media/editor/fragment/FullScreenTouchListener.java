package com.media.editor.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the full-screen player so the pages below never receive it.
 */
class FullScreenTouchListener implements View.OnTouchListener {
    final Fragment_FullScreenPlay fragment;

    FullScreenTouchListener(Fragment_FullScreenPlay fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
