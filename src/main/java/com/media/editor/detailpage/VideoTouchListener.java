/*
 * Records where a touch starts on the view. On every move event more than 100 pixels above that
 * start, it posts PageScrollEvent(true).
 */
package com.media.editor.detailpage;

import android.view.MotionEvent;
import android.view.View;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

class VideoTouchListener implements View.OnTouchListener {
    final DetailVideoFragment videoFragment;

    VideoTouchListener(DetailVideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            videoFragment.touchStartY = motionEvent.getY();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            videoFragment.touchCurrentY = motionEvent.getY();
            // Example: a start of 500 and a current position of 390 give 110 > 100, so the event
            // is posted.
            if (videoFragment.touchStartY - videoFragment.touchCurrentY > 100.0f) {
                EventBusHelper.post(new EventbusEvents.PageScrollEvent(true));
            }
        }
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
