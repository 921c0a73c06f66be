package com.media.editor.simpleEdit.split;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Auto-scroll steps of a handle held at a screen edge: AutoDragThread sends SCROLL_MSG_START (1000)
 * to scroll the axis right and SCROLL_MSG_STOP (1001) to scroll it left, one scrollStep each. The
 * scrolled distance is kept in mAutoScrollX; scrolling stops once the slide view rejects the drag.
 */
class SlideMessageHandler extends Handler {
    final DragView dragView;

    SlideMessageHandler(DragView dragView) {
        super(Looper.getMainLooper());
        this.dragView = dragView;
    }

    @Override
    public void handleMessage(Message msg) {
        int step;
        if (msg.what == DragView.SCROLL_MSG_START) {
            step = dragView.scrollStep;
        } else if (msg.what == DragView.SCROLL_MSG_STOP) {
            step = -dragView.scrollStep;
        } else {
            return;
        }
        if (dragView.autoScroller == null || dragView.splitAxis == null) {
            return;
        }
        dragView.mbAutoScroll = true;
        int scrollX = dragView.splitAxis.getSlideHorizontalScrollView().getScrollX();
        dragView.splitAxis.scrollToX(scrollX + step);
        dragView.mAutoScrollX += step;
        if (!dragView.shouldAutoScroll()) {
            dragView.stopAutoScroll();
        }
    }
}
