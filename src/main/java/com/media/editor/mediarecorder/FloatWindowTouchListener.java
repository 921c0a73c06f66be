package com.media.editor.mediarecorder;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the float window with the finger. A press that did not move is left to the click listener.
 */
class FloatWindowTouchListener implements View.OnTouchListener {
    final FloatWindowService service;

    FloatWindowTouchListener(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FloatWindowService s = service;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                s.touchDownX = event.getRawX();
                s.touchDownY = event.getRawY();
                s.viewOffsetX = s.layoutParams.x;
                s.viewOffsetY = s.layoutParams.y;
                return false;
            case MotionEvent.ACTION_MOVE:
                s.x = event.getRawX();
                s.y = event.getRawY();
                s.layoutParams.x = (int) (s.viewOffsetX + s.x - s.touchDownX);
                s.layoutParams.y = (int) (s.viewOffsetY + s.y - s.touchDownY);
                s.windowManager.updateViewLayout(s.floatView, s.layoutParams);
                return false;
            case MotionEvent.ACTION_UP:
                // A move of more than a few pixels is a drag, not a tap.
                return Math.abs(event.getRawX() - s.touchDownX) > 10 || Math.abs(event.getRawY() - s.touchDownY) > 10;
            default:
                return false;
        }
    }
}
