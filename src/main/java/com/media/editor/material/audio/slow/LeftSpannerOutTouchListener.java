/*
 * Moves the left (fade-in) spanner while the scroll view forwards a drag that began on it. Each
 * event picks a mode by finger x: at or past autoScrollRightX, or at or below autoScrollLeftX, the
 * wave scrolls by elapsed time times host.moveSpeedPerMillis and the spanner margin shifts by the
 * same amount; between the two it follows finger travel from startMoveX. Every event then reports
 * the spanner centre's offset from host.centerX through setLeftSpannerPosition. On lift or cancel
 * the fade-in is applied through host.fragment and auto-scroll state is cleared. The snapshots
 * leftSpannerStartMargin, startScrollX and maxScrollX/minScrollX live on the shared
 * SlowIntoControl.
 */
package com.media.editor.material.audio.slow;

import android.view.MotionEvent;
import android.view.View;

import com.media.editor.Course.CourseLogger;

class LeftSpannerOutTouchListener  extends WaveHorizontalScrollView.OutTouchListener {

    final SlowIntoControl host;

    /** True while the spanner sits at a screen edge and the wave scrolls on its own. */
    boolean isAutoScrolling;
    long autoScrollStartTime;
    /** Touch x from which the spanner's own drag is measured. */
    float startMoveX;

    LeftSpannerOutTouchListener(SlowIntoControl slowIntoControl)
    {
        host = slowIntoControl;
    }

    @Override
    public void onOutTouch(View view, float x, MotionEvent e) {
        // Masking drops the pointer index, so an ACTION_POINTER_UP from any finger is recognised
        // below.
        int action = e.getAction() & MotionEvent.ACTION_MASK;
        // On finger lift or cancel the edit is reported once, after the final event has also
        // updated the margin and length below.
        boolean gestureEnded = action == MotionEvent.ACTION_UP || (action != MotionEvent.ACTION_MOVE &&
                (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP));
        if (gestureEnded) {
            host.leftHint.setVisibility(View.VISIBLE);
        }
        float x_now = e.getX();
        CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-startMoveX-x_now->" + x_now);
        // Right edge zone. The first event only snapshots margin and scroll and starts the timer;
        // later events derive offsets from elapsed time. Example: moveSpeedPerMillis 0.5 and 400
        // ms elapsed gives speed_differ 200, so startScrollX 100 becomes 300, unless maxScrollX is
        // lower.
        if (x_now >= host.autoScrollRightX) {
            if (!isAutoScrolling) {
                CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-1-a->");
                isAutoScrolling = true;
                autoScrollStartTime = System.currentTimeMillis();
                host.leftSpannerStartMargin = host.leftSpannerParams.leftMargin;
                host.startScrollX = host.scrollView.getScrollX();
                int[] location = new int[2];
                host.leftSpanner.getLocationOnScreen(location);
                // Scroll limit is the right spanner's margin minus the left spanner's screen x.
                host.maxScrollX = host.rightSpannerParams.leftMargin - location[0];
                startMoveX = host.autoScrollRightX;
                host.scrollView.startTimer();
            } else {
                // Reached only on events after the entry event, so the margin does not move on the
                // event that starts auto-scroll.
                long time_differ = System.currentTimeMillis() - autoScrollStartTime;
                CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-1-b-time_differ->" + time_differ + "-SpannerView_move_speed_millis->" + host.moveSpeedPerMillis);
                int speed_differ = (int) (time_differ * host.moveSpeedPerMillis);
                int scroll_across = host.startScrollX + speed_differ;
                if (scroll_across >= host.maxScrollX) {
                    scroll_across = host.maxScrollX;
                }
                host.scrollView.setScrollX(scroll_across);
                CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-1-b-differ->" + speed_differ);
                int speed_differ2 = host.leftSpannerStartMargin + speed_differ;
                // Capping at the right spanner's margin keeps the two spanners from crossing.
                if (speed_differ2 >= host.rightSpannerParams.leftMargin) {
                    speed_differ2 = host.rightSpannerParams.leftMargin;
                }
                host.leftSpannerParams.leftMargin = speed_differ2;
                CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-1-c-params_leftSpanner.leftMargin->" + host.leftSpannerParams.leftMargin);
                host.leftSpanner.requestLayout();
            }
        } else if (x_now <= host.autoScrollLeftX) {
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2->");
            if (!isAutoScrolling) {
                CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2-a->");
                isAutoScrolling = true;
                autoScrollStartTime = System.currentTimeMillis();
                host.leftSpannerStartMargin = host.leftSpannerParams.leftMargin;
                host.startScrollX = host.scrollView.getScrollX();
                int[] location2 = new int[2];
                host.leftSpanner.getLocationOnScreen(location2);
                // Lower scroll bound is taken from how far the spanner's screen x sits from
                // centerX, less half the spanner width.
                host.minScrollX = (host.centerX - location2[0]) - (host.spannerWidth / 2);
                startMoveX = host.autoScrollRightX;
                host.scrollView.startTimer();
            }
            // Unlike the right zone, this also runs on the entry event, where elapsed time is
            // about 0 and the margin stays at its snapshot.
            long time_differ2 = System.currentTimeMillis() - autoScrollStartTime;
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2-b-time_differ->" + time_differ2 + "-SpannerView_move_speed_millis->" + host.moveSpeedPerMillis);
            int speed_differ3 = (int) (time_differ2 * host.moveSpeedPerMillis);
            int scroll_across2 = host.startScrollX - speed_differ3;
            if (scroll_across2 <= host.minScrollX) {
                scroll_across2 = host.minScrollX;
            }
            host.scrollView.setScrollX(scroll_across2);
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2-b-differ->" + speed_differ3);
            int speed_differ4 = host.leftSpannerStartMargin - speed_differ3;
            // The margin never goes below host.leftLimit, however long the timer runs.
            if (speed_differ4 <= host.leftLimit) {
                speed_differ4 = host.leftLimit;
            }
            host.leftSpannerParams.leftMargin = speed_differ4;
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-2-c-params_leftSpanner.leftMargin->" + host.leftSpannerParams.leftMargin);
            host.leftSpanner.requestLayout();
        } else {
            CourseLogger.i("wjw02", "SlowIntoControl-OnOutTouchListener-3->");
            // Leaving an edge zone stops the timer and rebases startMoveX and the start margin on
            // the current values, so manual drag resumes from where auto-scroll left the spanner
            // instead of jumping.
            if (isAutoScrolling) {
                host.scrollView.stopTimer();
                isAutoScrolling = false;
                startMoveX = x_now;
                host.leftSpannerStartMargin = host.leftSpannerParams.leftMargin;
            }
            // In manual drag the margin is the start margin plus finger travel, kept between
            // leftLimit and the right spanner.
            int move_differ = (int) (x_now - startMoveX);
            int speed_differ5 = host.leftSpannerStartMargin + move_differ;
            if (speed_differ5 >= host.rightSpannerParams.leftMargin) {
                speed_differ5 = host.rightSpannerParams.leftMargin;
            }
            if (speed_differ5 <= host.leftLimit) {
                speed_differ5 = host.leftLimit;
            }
            host.leftSpannerParams.leftMargin = speed_differ5;
            host.leftSpanner.requestLayout();
        }

        // Offset is the spanner centre minus centerX. Example: leftMargin 400, spannerWidth 40 and
        // centerX 360 give leftSlow 420 and per 60.
        int leftSlow = host.leftSpannerParams.leftMargin+host.spannerWidth/2;
        int per  = leftSlow-host.centerX;
        host.setLeftSpannerPosition(per);
        if (gestureEnded) {
            host.fragment.applyFadeIn(true, host.getFadeInFrames(), host.getLeftTimeStr());
        }

        // Runs after the final position update, so the next drag starts with isAutoScrolling false
        // and a fresh snapshot.
        if (gestureEnded && isAutoScrolling) {
            host.scrollView.stopTimer();
            isAutoScrolling = false;
            autoScrollStartTime = 0;
        }

    }

}
