/*
 * When a visible child's bottom handle is touched and the shared gesture detector has no active
 * control, marks bottom-edge resize as the active control. Every path returns false, so the touch
 * is never consumed here and the view's own touch handling still runs.
 */
package com.media.editor.view;

import android.view.MotionEvent;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.video.GestureDetector;
import com.media.editor.view.SubtitleView.BaseChildView;

class BottomResizeTouchListener implements View.OnTouchListener {

    final BaseChildView childView;

    BottomResizeTouchListener(BaseChildView childView) {
        this.childView = childView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A child with zero alpha counts as hidden, so its handle ignores touches.
        if (childView.getAlpha() == 0f) {
            return false;
        }
        CourseLogger.i("wjw02", "SubtitleView-BaseChildView-ivBottomResize-OnTouchListener-gestureDetector.getControlView()->");
        if (GestureDetector.ControlView.NONE != childView.subtitleView.gestureDetector.getControlView()) {
            return false;
        }
        childView.subtitleView.gestureDetector.setControlView(GestureDetector.ControlView.BOTTOM_RESIZE);
        return false;
    }
}
