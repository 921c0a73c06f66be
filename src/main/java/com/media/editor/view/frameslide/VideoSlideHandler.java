/*
 * Auto-scroll step for BaseVideoSlideView: each MSG_SCROLL_RIGHT or MSG_SCROLL_LEFT message
 * scrolls the timeline by autoDragSpeed, shifts the stored touch position by the same amount and,
 * while a clip is moved or an edge dragged, replays the drag through seekByDrag; other messages
 * are ignored.
 */
package com.media.editor.view.frameslide;

import android.os.Handler;
import android.os.Message;

class VideoSlideHandler extends Handler {
    final BaseVideoSlideView view;

    VideoSlideHandler(BaseVideoSlideView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == BaseVideoSlideView.MSG_SCROLL_RIGHT) {
            // 向右滚动
            view.horizontalScrollView.smoothScrollTo(view.scrollOffset + view.autoDragSpeed, 0);
            // Moving edgeTouchX with the scroll makes the drag delta include the scrolled
            // distance: touch down at 100, edgeTouchX 400 and speed 10 give deltaX 310 after this
            // step.
            view.edgeTouchX += view.autoDragSpeed;
            view.autoDragging = true;
            if (view.movingClip || view.draggingLeft || view.draggingRight) {
                int deltaX = (int) (view.edgeTouchX - view.touchDownX);
                int deltaY = (int) (view.edgeTouchY - view.touchDownY);
                boolean ok = view.seekByDrag(deltaX, deltaY);
                if (!ok) {
                    view.stopAutoDrag();
                }
            }
            view.invalidate();
        } else if (message.what == BaseVideoSlideView.MSG_SCROLL_LEFT) {
            // 向左滚动
            view.horizontalScrollView.smoothScrollTo(view.scrollOffset - view.autoDragSpeed, 0);
            view.edgeTouchX -= view.autoDragSpeed;
            view.autoDragging = true;
            if (view.movingClip || view.draggingLeft || view.draggingRight) {
                int deltaX = (int) (view.edgeTouchX - view.touchDownX);
                int deltaY = (int) (view.edgeTouchY - view.touchDownY);
                boolean ok = view.seekByDrag(deltaX, deltaY);
                if (!ok) {
                    view.stopAutoDrag();
                }
            }
            view.invalidate();
        }
    }
}
