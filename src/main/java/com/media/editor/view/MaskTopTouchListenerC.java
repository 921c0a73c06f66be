/*
 * A third top-handle hook: any event sets currentTouch to top and returns false, leaving handling
 * to the view.
 */
package com.media.editor.view;

import android.view.MotionEvent;
import android.view.View;

class MaskTopTouchListenerC implements View.OnTouchListener {

    final MaskFrameLayout maskFrameLayout;

    MaskTopTouchListenerC(MaskFrameLayout maskFrameLayout) {
        this.maskFrameLayout = maskFrameLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        maskFrameLayout.currentTouch = MaskFrameLayout.MaskLinearTouch.top;
        return false;

    }
}
