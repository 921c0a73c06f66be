/*
 * Message handler for BaseSlideStickerView: 1000 and 1001 scroll the strip 10 px right or left
 * and, while isEditing, re-apply the drag from the moved touch point; 1004 sets posX;
 * MSG_UPDATE_SLIDE sets hasPending and starts a SlideProgressAnimation; 1007 clears the drag
 * flags; 1010 clears hasPending and redraws.
 */
package com.media.editor.view.frameslide;

import android.os.Handler;
import android.os.Message;

class SlideStickerHandler2 extends Handler {
    final BaseSlideStickerView view;

    SlideStickerHandler2(BaseSlideStickerView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1000) {
            // 向右滚动
            view.scrollView.smoothScrollTo(view.scrollX + 10, 0);
            // lastX shifts with the scroll so the drag delta from downX includes the scrolled
            // distance; downX 50 and lastX 200 give deltaX 160 after one step.
            view.lastX += 10;
            view.isAdjusting = true;
            if (view.isEditing) {
                int deltaX = (int) (view.lastX - view.downX);
                int deltaY = (int) (view.lastY - view.downY);
                boolean ok = view.dispatchDrag(deltaX, deltaY);
                // When dispatchDrag returns false, resetDrag ends the drag; the scroll and redraw
                // still happen.
                if (!ok) {
                    view.resetDrag();
                }
            }
            view.invalidate();
        } else if (message.what == 1001) {
            // 向左滚动
            view.scrollView.smoothScrollTo(view.scrollX - 10, 0);
            view.lastX -= 10;
            view.isAdjusting = true;
            if (view.isEditing) {
                int deltaX = (int) (view.lastX - view.downX);
                int deltaY = (int) (view.lastY - view.downY);
                boolean ok = view.dispatchDrag(deltaX, deltaY);
                if (!ok) {
                    view.resetDrag();
                }
            }
            view.invalidate();
        } else if (message.what == 1004) {
            boolean needExtend = message.arg2 == 1;
            // arg1 is the new position; arg2 equal to 1 replaces it with posY and queues 1010 to
            // clear hasPending.
            view.posX =  message.arg1;
            if (needExtend) {
                view.posX = view.posY;
                view.mHandler.sendEmptyMessageAtTime(1010, 5);
            }
            view.invalidate();
        } else if (message.what == BaseSlideStickerView.MSG_UPDATE_SLIDE) {
            view.hasPending = true;
            view.posX = 0;
            view.posY = -10;
            view.pendingCount = 104;
            SlideProgressAnimation hsa = new SlideProgressAnimation(60, 20, view.mHandler);
            view.startAnimation(hsa);
        } else if (message.what == 1007) {
            // 重置
            view.dragEnd = false;
            view.dragEnd = false;
            view.longPressed = false;
            view.isEditing = false;
        } else if (message.what == 1010) {
            view.hasPending = false;
            view.invalidate();
        }
    }
}
