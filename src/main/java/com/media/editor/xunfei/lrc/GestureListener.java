/*
 * Turns touch gestures into changes of the lyric view's scrollOffset. Drags move it directly,
 * flings hand it to the view's Scroller, and a tap ends user scrolling. Each handler acts only
 * when the view has lines and otherwise defers to the default behaviour. All values are clamped
 * between the last line's offset (most negative) and the first line's offset.
 */
package com.media.editor.xunfei.lrc;

import android.view.GestureDetector;
import android.view.MotionEvent;

 class GestureListener extends GestureDetector.SimpleOnGestureListener {
 final LrcView lrcView;


        GestureListener(LrcView lrcView) {
            this.lrcView = lrcView;
        }

         /**
          * Returning true keeps the detector receiving the rest of the gesture. The handler stops
          * any running fling and drops a pending auto-scroll so the finger takes control.
          */
         public boolean onDown(MotionEvent event) {
            if (this.lrcView.hasLines()) {
                this.lrcView.autoScroll = true;
                this.lrcView.mScroller.forceFinished(true);
                this.lrcView.removeCallbacks(this.lrcView.autoScrollRunnable);
                this.lrcView.isTouching = true;
                this.lrcView.userScrolling = true;
                this.lrcView.invalidate();
                return true;
            } else {
                return super.onDown(event);
            }
        }

         public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            if (this.lrcView.hasLines()) {
                this.lrcView.autoScroll = true;
                // Vertical-only fling starting at the current offset. The minimum Y is the last
                // line's offset and the maximum Y is the first line's offset, so the fling cannot
                // carry any line past the center.
                this.lrcView.mScroller.fling(0, (int) this.lrcView.scrollOffset, 0, (int)velocityY, 0, 0, (int) this.lrcView.getLineOffset(this.lrcView.lrcLines.size() - 1), (int) this.lrcView.getLineOffset(0));
                this.lrcView.flinging = true;
                return true;
            } else {
                return super.onFling(downEvent, moveEvent, velocityX, velocityY);
            }
        }

         /**
          * distanceY is the previous position minus the current one, so it is negated. Example:
          * first line offset 400, scrollOffset 390, finger moves down 20: distanceY = -20, offset
          * becomes 410, and it is clamped to 400.
          */
         public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            if (this.lrcView.hasLines()) {
                this.lrcView.scrollOffset += -distanceY;
                this.lrcView.scrollOffset = Math.min(this.lrcView.scrollOffset, this.lrcView.getLineOffset(0));
                this.lrcView.scrollOffset = Math.max(this.lrcView.scrollOffset, this.lrcView.getLineOffset(this.lrcView.lrcLines.size() - 1));
                this.lrcView.invalidate();
                return true;
            } else {
                return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
            }
        }

         /**
          * A confirmed tap ends user scrolling and cancels the pending auto-scroll, then redraws.
          */
         public boolean onSingleTapConfirmed(MotionEvent event) {
            if (this.lrcView.hasLines()) {
                this.lrcView.getCenterLine();
                this.lrcView.userScrolling = false;
                this.lrcView.removeCallbacks(this.lrcView.autoScrollRunnable);
                this.lrcView.invalidate();
                return true;
            } else {
                return super.onSingleTapConfirmed(event);
            }
        }
    }
