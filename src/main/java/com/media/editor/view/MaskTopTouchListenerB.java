/*
 * Another top-handle hook: each touch sets currentTouch to top, and it returns false so the event
 * is not consumed.
 */
package com.media.editor.view;

import android.view.MotionEvent;
import android.view.View;

class MaskTopTouchListenerB implements View.OnTouchListener {

    final MaskFrameLayout maskFrameLayout;

    MaskTopTouchListenerB(MaskFrameLayout move_scale_mask) {
        this.maskFrameLayout = move_scale_mask;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        maskFrameLayout.currentTouch = MaskFrameLayout.MaskLinearTouch.top;
        return false;
    }
}
