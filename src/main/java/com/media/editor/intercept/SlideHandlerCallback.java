/*
 * Handles four step messages for SplitSlideView. While either handle is dragged, each message
 * moves one offset by 5 and scrolls the inner slide view 5 positions from its first visible item;
 * every message logs both offsets and redraws, and returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.media.editor.intercept;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 功能：左右移动时的handler
 */
class SlideHandlerCallback implements Handler.Callback {

    final SplitSlideView view;

    SlideHandlerCallback(SplitSlideView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            // Code 0 raises rightMove and scrolls back 5; code 2 lowers rightMove and scrolls
            // forward.
            case 0: {
                // The offsets and scroll change only while dragging; the log and redraw happen
                // regardless.
                if (this.view.draggingLeft || this.view.draggingRight) {
                    this.view.rightMove += 5.0F;
                    if (this.view.slideView != null) {
                        // Example: a first visible position of 12 becomes a scroll to position 7.
                        this.view.slideView.scrollToPosition(this.view.slideView.getFirstVisible() - 5);
                    }
                }

                Log.d("SplitSlideView", "handleMessage: 0" + this.view.rightMove + "---" + this.view.leftMove);
                this.view.invalidate();
                break;
            }
            // Code 1 lowers leftMove and scrolls forward 5; code 3 raises leftMove and scrolls
            // back.
            case 1: {
                if (this.view.draggingLeft || this.view.draggingRight) {
                    this.view.leftMove -= 5.0F;
                    if (this.view.slideView != null) {
                        this.view.slideView.scrollToPosition(this.view.slideView.getFirstVisible() + 5);
                    }
                }

                Log.d("SplitSlideView", "handleMessage: 1" + this.view.rightMove + "---" + this.view.leftMove);
                this.view.invalidate();
                break;
            }
            case 2: {
                if (this.view.draggingLeft || this.view.draggingRight) {
                    this.view.rightMove -= 5.0F;
                    if (this.view.slideView != null) {
                        this.view.slideView.scrollToPosition(this.view.slideView.getFirstVisible() + 5);
                    }
                }

                Log.d("SplitSlideView", "handleMessage: 2" + this.view.rightMove + "---" + this.view.leftMove);
                this.view.invalidate();
                break;
            }
            case 3: {
                if (this.view.draggingLeft || this.view.draggingRight) {
                    this.view.leftMove += 5.0F;
                    if (this.view.slideView != null) {
                        this.view.slideView.scrollToPosition(this.view.slideView.getFirstVisible() - 5);
                    }
                }

                Log.d("SplitSlideView", "handleMessage: 3" + this.view.rightMove + "---" + this.view.leftMove);
                this.view.invalidate();
            }
        }

        return false;
    }
}
