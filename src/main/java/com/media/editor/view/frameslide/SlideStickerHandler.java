/*
 * Drives a timeline view's auto-scroll and sticker-tag animation from handler messages, changing
 * the owning view's fields and invalidating it so it redraws. The scroll messages keep the owner's
 * touch position in step with the scroll. The tag messages form a start, progress, stop sequence,
 * and SlideProgressAnimation feeds the progress steps back through the owner's handler.
 */
package com.media.editor.view.frameslide;

import android.os.Handler;
import android.os.Message;

class SlideStickerHandler extends Handler {

    final BaseBottomSubtitleViewSlideStickerView owner;

    SlideStickerHandler(BaseBottomSubtitleViewSlideStickerView param) {
        owner = param;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: // auto scroll right
                // Shifting lastTouchX by the same 10 px keeps the dragged sticker under the
                // finger; if onDragMove refuses the move, auto-scroll stops.
                owner.scrollView.smoothScrollTo(owner.slideScrollOffset + 10, 0);
                owner.lastTouchX += 10;
                owner.isScrolling = true;
                if (owner.isDraggingSticker) {
                    if (!owner.onDragMove((int) (owner.lastTouchX - owner.touchDownX), (int) (owner.lastTouchY - owner.touchDownY))) {
                        owner.stopAutoScroll();
                    }
                }

                owner.invalidate();
                break;
            case 1001: // auto scroll left
                owner.scrollView.smoothScrollTo(owner.slideScrollOffset - 10, 0);
                owner.lastTouchX -= 10;
                owner.isScrolling = true;

                if (owner.isDraggingSticker) {
                    if (!owner.onDragMove((int) (owner.lastTouchX - owner.touchDownX), (int) (owner.lastTouchY - owner.touchDownY))) {
                        owner.stopAutoScroll();
                    }
                }

                owner.invalidate();
                break;
            // Resets the tag offsets and starts an animation that posts its progress back through
            // mHandler.
            case BaseBottomSubtitleViewSlideStickerView.MSG_SCROLL_UPDATE: // start tag handling
                owner.isTagHandling = true;
                owner.startOffsetX = 0;
                owner.startOffsetY = -10;
                owner.moveCount = 104;
                owner.startAnimation(new SlideProgressAnimation(60, 20, owner.mHandler));

                break;
            case 1010: // stop tag handling
                owner.isTagHandling = false;
                owner.invalidate();
                break;
            case 1004: // slide progress

                // arg1 carries the current X offset, and arg2 equal to 1 marks the final step,
                // which snaps X to startOffsetY and queues the stop message 1010.
                boolean direct = msg.arg2 == 1;

                owner.startOffsetX = msg.arg1;
                if (direct) {
                    owner.startOffsetX = owner.startOffsetY;
                    owner.mHandler.sendEmptyMessageAtTime(1010, 5);
                }

                owner.invalidate();
                break;
            // Clears the long-press and drag flags so the next touch starts a fresh gesture.
            case 1007: // reset long press
                owner.dragRight = false;
                owner.dragRight = false;
                owner.hasLongPressed = false;
                owner.isDraggingSticker = false;
                break;
        }
    }
}
