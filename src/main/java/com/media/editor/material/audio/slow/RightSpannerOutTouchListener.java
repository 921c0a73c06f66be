/*
 * Moves the right (fade-out) spanner for a drag forwarded by the scroll view. Edge zones scroll
 * the wave by elapsed time times moveSpeedPerMillis and shift the margin by the same amount; the
 * middle zone follows finger travel from startMoveX. Each event reports the distance from the
 * spanner centre to the wave end (contentWidth + centerX) through setRightSpannerPosition. On lift
 * or cancel it applies the fade-out through host.fragment and stops any auto-scroll.
 */
package com.media.editor.material.audio.slow;

import android.view.MotionEvent;
import android.view.View;

import com.media.editor.Course.CourseLogger;

/**
 * Drag handler for the right (fade-out) spanner. It mirrors the left handler, with the bounds
 * flipped to the left spanner and rightSpannerPos (the content end).
 */
class RightSpannerOutTouchListener extends WaveHorizontalScrollView.OutTouchListener {

    final SlowIntoControl host;

    /** True while the spanner sits at a screen edge and the wave scrolls on its own. */
    boolean isAutoScrolling;
    long autoScrollStartTime;
    /** Touch x from which the spanner's own drag is measured. */
    float startMoveX;

    RightSpannerOutTouchListener(SlowIntoControl slowIntoControl)
    {
        host =slowIntoControl;
    }

    @Override
    public void onOutTouch(View view, float x, MotionEvent e) {
        // Masking drops the pointer index so ACTION_POINTER_UP from any finger counts as the end
        // of the gesture.
        int action = e.getAction() & MotionEvent.ACTION_MASK;
        boolean gestureEnded = action == MotionEvent.ACTION_UP || (action != MotionEvent.ACTION_MOVE && (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP));
        if (gestureEnded) {
            host.rightHint.setVisibility(View.VISIBLE);
        }
        float x_now = e.getX();
        CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-startMoveX-x_now->" + x_now);
        if (x_now >= host.autoScrollRightX) {
            if (!isAutoScrolling) {
                CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-1-a->");
                isAutoScrolling = true;
                autoScrollStartTime = System.currentTimeMillis();
                host.rightSpannerStartMargin = host.rightSpannerParams.leftMargin;
                host.startScrollX = host.scrollView.getScrollX();
                int[] location = new int[2];
                host.rightSpanner.getLocationOnScreen(location);
                // The upper scroll limit is the distance from the spanner's centre to the wave end
                // (centerX + contentWidth).
                host.maxScrollX = (host.contentWidth + host.centerX) - (location[0] + host.spannerWidth / 2);
                startMoveX = host.autoScrollRightX;
                host.scrollView.startTimer();
            }
            // Unlike the left handler's right zone, this also runs on the entry event, where
            // elapsed time is about 0, so the margin equals its snapshot.
            long time_differ = System.currentTimeMillis() - autoScrollStartTime;
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-1-b-time_differ->" + time_differ + "-SpannerView_move_speed_millis->" + host.moveSpeedPerMillis);
            int speed_differ = (int) (time_differ * host.moveSpeedPerMillis);
            int scroll_across = host.startScrollX + speed_differ;
            if (scroll_across >= host.maxScrollX) {
                scroll_across = host.maxScrollX;
            }
            host.scrollView.setScrollX(scroll_across);
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-1-b-differ->" + speed_differ);
            int speed_differ2 = host.rightSpannerStartMargin + speed_differ;
            // The margin is capped at rightSpannerPos, the content end.
            if (speed_differ2 >= host.rightSpannerPos) {
                speed_differ2 = host.rightSpannerPos;
            }
            host.rightSpannerParams.leftMargin = speed_differ2;
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-1-c-params_leftSpanner.leftMargin->" + host.leftSpannerParams.leftMargin);
            host.rightSpanner.requestLayout();
            // Redraws the scroll view after the spanner has moved.
            host.scrollView.invalidate();
        } else if (x_now <= host.autoScrollLeftX) {
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2->");
            if (!isAutoScrolling) {
                CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2-a->");
                isAutoScrolling = true;
                autoScrollStartTime = System.currentTimeMillis();
                host.rightSpannerStartMargin = host.rightSpannerParams.leftMargin;
                host.startScrollX = host.scrollView.getScrollX();
                int[] location2 = new int[2];
                host.rightSpanner.getLocationOnScreen(location2);
                // Lower scroll bound is the left spanner's margin minus this spanner's screen x.
                host.minScrollX = host.leftSpannerParams.leftMargin - location2[0];
                startMoveX = host.autoScrollRightX;
                host.scrollView.startTimer();
            }
            long time_differ2 = System.currentTimeMillis() - autoScrollStartTime;
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2-b-time_differ->" + time_differ2 + "-SpannerView_move_speed_millis->" + host.moveSpeedPerMillis);
            int speed_differ3 = (int) (time_differ2 * host.moveSpeedPerMillis);
            int scroll_across2 = host.startScrollX - speed_differ3;
            if (scroll_across2 <= host.minScrollX) {
                scroll_across2 = host.minScrollX;
            }
            host.scrollView.setScrollX(scroll_across2);
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2-b-differ->" + speed_differ3);
            int speed_differ4 = host.rightSpannerStartMargin - speed_differ3;
            // The margin never drops below the left spanner's margin, so the spanners cannot
            // cross.
            if (speed_differ4 <= host.leftSpannerParams.leftMargin) {
                speed_differ4 = host.leftSpannerParams.leftMargin;
            }
            host.rightSpannerParams.leftMargin = speed_differ4;
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2-c-params_leftSpanner.leftMargin->" + host.leftSpannerParams.leftMargin);
            host.rightSpanner.requestLayout();
            host.scrollView.invalidate();
        } else {
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-3->");
            // Leaving an edge zone stops the timer and rebases startMoveX and the start margin on
            // current values, so manual drag continues without a jump.
            if (isAutoScrolling) {
                host.scrollView.stopTimer();
                isAutoScrolling = false;
                startMoveX = x_now;
                host.rightSpannerStartMargin = host.rightSpannerParams.leftMargin;
            }
            int move_differ = (int) (x_now - startMoveX);
            // Manual drag keeps the margin between the left spanner's margin and rightSpannerPos.
            int speed_differ5 = host.rightSpannerStartMargin + move_differ;
            if (speed_differ5 >= host.rightSpannerPos) {
                speed_differ5 = host.rightSpannerPos;
            }
            if (speed_differ5 <= host.leftSpannerParams.leftMargin) {
                speed_differ5 = host.leftSpannerParams.leftMargin;
            }
            host.rightSpannerParams.leftMargin = speed_differ5;
            host.rightSpanner.requestLayout();
        }
        // Example: contentWidth 1000, centerX 360, leftMargin 1300 and spannerWidth 40 give
        // rightSlow 1320 and per 40, the distance left to the wave end.
        int rightSlow = host.rightSpannerParams.leftMargin+host.spannerWidth/2;
        int per  = host.contentWidth+host.centerX-rightSlow;
        host.setRightSpannerPosition(per);
        if (gestureEnded) {
            host.fragment.applyFadeOut(true, host.getFadeOutFrames(), host.getRightTimeStr());
        }

        // Clearing after the final update means the next drag starts with a fresh snapshot.
        if (gestureEnded && isAutoScrolling) {
            host.scrollView.stopTimer();
            isAutoScrolling = false;
            autoScrollStartTime = 0;
        }
    }
}
