/*
 * On every touch event, sets the mask layout's current touch target to the centre and returns
 * false, so the event still reaches other handlers.
 */
package com.media.editor.view;

import android.view.MotionEvent;
import android.view.View;

class RadialLineTouchListener implements View.OnTouchListener {

    final MaskFrameLayout maskFrameLayout;

    RadialLineTouchListener(MaskFrameLayout move_scale_mask) {
        this.maskFrameLayout = move_scale_mask;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        maskFrameLayout.currentTouch = MaskFrameLayout.MaskLinearTouch.center;
        return false;
    }
}
