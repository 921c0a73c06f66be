/*
 * onTouch returns true for every event, so each one counts as handled. The stored fragment is
 * never read by onTouch.
 */
package com.media.editor.fragment;

import androidx.fragment.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch so views underneath get none.
 */
class TouchConsumer implements View.OnTouchListener {

    final Fragment preview;

    TouchConsumer(Fragment preview) {
        this.preview = preview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
