/*
 * Message handler for BaseProgressSlideStickerView: codes 1000 and 1001 scroll the strip 10 px
 * right or left and continue a sticker drag, 1004 sets pendingScaleX, MSG_REDRAW blocks input and
 * starts a SlideProgressAnimation given the view's handler, 1007 clears every drag flag, and 1010
 * unblocks input and redraws; other codes are ignored.
 */
package com.media.editor.view.frameslide;

import android.os.Handler;
import android.os.Message;

class ProgressSlideStickerHandler extends Handler {
    final BaseProgressSlideStickerView view;

    ProgressSlideStickerHandler(BaseProgressSlideStickerView view) {
        this.view = view;
    }

    public void handleMessage(Message message) {
        if (message.what == 1000) {
            // 向右滚动
            view.scrollView.smoothScrollTo(view.scrollX + 10, 0);
            // lastX follows the scroll so the delta from downX counts the scrolled distance: downX
            // 100 and lastX 150 become lastX 160 and deltaX 60.
            view.lastX = view.lastX + 10;
            view.autoScrolling = true;
            if (view.isDraggingSticker) {
                int deltaX = (int) (view.lastX - view.downX);
                int deltaY = (int) (view.lastY - view.downY);
                boolean ok = view.handleDragMove(deltaX, deltaY);
                if (!ok) {
                    view.stopAutoScroll();
                }
            }
            view.invalidate();
        } else if (message.what == 1001) {
            // 向左滚动
            view.scrollView.smoothScrollTo(view.scrollX - 10, 0);
            view.lastX = view.lastX - 10;
            view.autoScrolling = true;
            if (view.isDraggingSticker) {
                int deltaX = (int) (view.lastX - view.downX);
                int deltaY = (int) (view.lastY - view.downY);
                boolean ok = view.handleDragMove(deltaX, deltaY);
                if (!ok) {
                    view.stopAutoScroll();
                }
            }
            view.invalidate();
        } else if (message.what == 1004) {
            boolean needExtend = message.arg2 == 1;
            // arg1 is the new value; when arg2 is 1 it is overwritten with pendingScaleY and
            // message 1010 is queued to unblock input.
            view.pendingScaleX = (float) message.arg1;
            if (needExtend) {
                view.pendingScaleX = view.pendingScaleY;
                view.mHandler.sendEmptyMessageAtTime(1010, 5);
            }
            view.invalidate();
        } else if (message.what == BaseProgressSlideStickerView.MSG_REDRAW) {
            view.isInputBlocked = true;
            view.pendingScaleX = 0;
            view.pendingScaleY = -10;
            view.pendingCount = 104;
            SlideProgressAnimation hsa = new SlideProgressAnimation(60, 20, view.mHandler);
            view.startAnimation(hsa);
        } else if (message.what == 1007) {
            // 重置
            view.isLeftDrag = false;
            view.isRightDrag = false;
            view.isLongPressDrag = false;
            view.isDraggingSticker = false;
        } else if (message.what == 1010) {
            view.isInputBlocked = false;
            view.invalidate();
        }
    }

}
