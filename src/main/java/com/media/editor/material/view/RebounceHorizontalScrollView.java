/*
 * A horizontal scroll view that adds a rubber-band overscroll to its first child. Once scrolling
 * has reached either end, further drags shift that child's layout by half the finger movement. On
 * ACTION_UP the child is animated back to the bounds it had before the drag. normalRect holds
 * those resting bounds and is shared between the move handling and the rebound: it is filled on
 * the first move at an edge and emptied when the rebound starts, and non-empty means a rebound is
 * pending. The base class still gets every event, so normal scrolling runs alongside.
 */
package com.media.editor.material.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;

import com.media.editor.MediaApplication;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RebounceHorizontalScrollView extends HorizontalScrollView {
    private static final float DRAG_FACTOR = 0.5f;

    /**
     * Each move is integer-divided by this, so at an edge the content moves half as far as the
     * finger: a 31.6 px drag is cast to 31 and shifts the child 15 px.
     */
    private static final int DRAG_DIVISOR = 2;

    private static final int screenWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext());

    /**
     * Resting bounds of innerView, captured on the first move at an edge; empty means no
     * displacement is pending.
     */
    private Rect normalRect = new Rect();

    /**
     * X of the previous event, updated on every move so each step uses only the increment since
     * the last event.
     */
    private float downX;

    View innerView;

    long lastTime;

    /**
     * One speed and time-interval sample; calculateFling reads the last two of these.
     */
    class TouchSample {
        int speed;
        int deltaT;
    }

    private List<TouchSample> touchSamples = new ArrayList<>();

    public RebounceHorizontalScrollView(Context context) {
        this(context, null);
    }

    public RebounceHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebounceHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when scrollX is 0 (left end) or equals the child width minus the view width (right
     * end), e.g. a 1500 px child in a 1080 px view gives 420. If the child is narrower than the
     * view the offset is negative and only the left test can match.
     */
    private boolean isAtEdge() {
        int offset = innerView.getMeasuredWidth() - getWidth();
        int currScollX = getScrollX();
        Log.d("mtest", "getWidth: " + getWidth() + "  offset=" + offset + ";scrollX=" + currScollX);

        if (currScollX == 0 || currScollX == offset)
            return true;
        else
            return false;
    }

    /**
     * Estimates the remaining fling distance from the last two samples: deceleration is the speed
     * drop over the last interval, time to stop is the interval divided by that drop, and s = v·t
     * − a·t²/2; the result is only logged. With fewer than two samples nothing is computed, and
     * equal speeds give Infinity or NaN in float rather than an exception.
     */
    private void calculateFling() {
        if (touchSamples.isEmpty() || touchSamples.size() < 2) {
            //直接返回，不用计算
        } else {
            int size = touchSamples.size();
            TouchSample lastAc = touchSamples.get(size - 1);
            TouchSample nearLastAc = touchSamples.get(size - 2);
            if (Math.abs(lastAc.deltaT - nearLastAc.deltaT) > 3)
                Log.w("mtest", "lastAc.delT： " + lastAc.deltaT + "  nearLastAc.delT： " + nearLastAc.deltaT);

            int deltaT = lastAc.deltaT;

            float nearV = (nearLastAc.speed - lastAc.speed) * 1.0f / deltaT;

            float timedCut = (lastAc.deltaT) * 1.0f / (nearLastAc.speed - lastAc.speed);

            float scrollDis = (lastAc.speed * timedCut - nearV * timedCut * timedCut / 2);

            Log.d("mtest", "calculate  s: " + scrollDis);
        }
    }

    /**
     * Drives the overscroll: DOWN records the start X, MOVE shifts the child while at an edge, UP
     * starts the rebound if a shift was recorded.
     */
    private void handleTouch(MotionEvent ev) {
        int deltX;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                deltX = (int) (downX - moveX) / DRAG_DIVISOR;
                downX = moveX;
                if (isAtEdge()) {
                    // The first move at an edge only records the resting bounds, so displacement
                    // starts with the next move and that first step's delta does not move the
                    // child.
                    if (normalRect.isEmpty()) {
                        normalRect.set(innerView.getLeft(), innerView.getTop(), innerView.getRight(), innerView.getBottom());
                        Log.d("mtest", "inner.getLeft(): " + innerView.getLeft() + "  inner.getRight()" + innerView.getRight());

                    } else {
                        Log.d("mtest", "layout 前  deltX: " + deltX + "  inner.getLeft(): " + innerView.getLeft() + "  inner.getRight()" + innerView.getRight());
                        // Subtracting deltX moves the child with the finger: dragging right gives
                        // a negative deltX and the child moves right.
                        innerView.layout(innerView.getLeft() - deltX, innerView.getTop(),
                                innerView.getRight() - deltX, innerView.getBottom());
                        Log.d("mtest", "layout 后  deltX: " + deltX + "  inner.getLeft(): " + innerView.getLeft() + "  inner.getRight()" + innerView.getRight());
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (needsRebound()) {
                    animateRebound();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
    }

    /**
     * 进行回弹动画
     */
    public void animateRebound() {
        // Moves the child's left edge from its displaced position back to the recorded left at one
        // millisecond per pixel, so 60 px off takes 60 ms; each animated value goes to
        // RebounceScrollAnimListener. normalRect is emptied right after the start so the next edge
        // drag records fresh bounds.
        Log.d("mtest", "animation from  inner.getLeft() : " + innerView.getLeft() + "  to  normal.left: " + normalRect.left);
        int from = innerView.getLeft();
        int to = normalRect.left;
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setDuration(Math.abs(from - to));
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new RebounceScrollAnimListener(this));
        anim.start();

        normalRect.setEmpty();
    }

    /**
     * @return 是否需要回弹
     */
    public boolean needsRebound() {
        return !normalRect.isEmpty();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is treated as the movable content; with no child, innerView stays
        // null and onTouchEvent skips the overscroll logic.
        if (getChildCount() > 0) {
            innerView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (innerView != null) {
            handleTouch(ev);
        }
        // Returned whatever handleTouch did, so the base class keeps its own scrolling and fling
        // behaviour.
        return super.onTouchEvent(ev);
    }

}
