/*
 * Scrolls its own content vertically between zero and topViewHeight and runs flings itself. fling
 * and onOutFling start an OverScroller bounded to that range, and computeScroll copies the
 * scroller's position into scrollTo frame by frame until it finishes. A touch-down seen in
 * dispatchTouchEvent or onTouchEvent, or a nested pre-scroll this view dispatches, stops both
 * scrollers and clears the fling flags, so a finger or a child's scroll halts the motion. As a
 * nested-scrolling parent it accepts every nested scroll and consumes every nested fling, but its
 * scroll callbacks only log. topViewHeight stays 0 until setTopViewHeight accepts a value, so
 * until then every scroll is pinned at 0.
 */
package com.media.editor.mainedit.dragopen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.mainedit.DragOpenHost;

public class DragNestedRelativeLayoutParent extends RelativeLayout implements NestedScrollingChild, NestedScrollingParent, DragOpenHost.DragOpenListener{
    private boolean nestedScrollEnabled = false;

    /**
     * Caches the platform touch slop and the fling velocity limits once, and creates both
     * scrollers here so the stop calls in the touch and fling paths never meet a null scroller.
     */
    public DragNestedRelativeLayoutParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        secondaryScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean isAbleToNestedScroll() {
        return nestedScrollEnabled;
    }

    private ViewPager viewPager;
    private ValueAnimator animator;
    private Interpolator mInterpolator;
    float lastTouchX;
    boolean isFlinging = false;
    boolean isSecondaryFling = false;
    float flingVelocity;
    private OverScroller mScroller;
    private OverScroller secondaryScroller;
    private int mMaximumVelocity;
    private int mMinimumVelocity;
    private int mTouchSlop;
    private VelocityTracker mVelocityTracker;

    /**
     * Upper bound for the vertical scroll and for every fling, in pixels; scrollTo clamps to
     * 0..topViewHeight.
     */
    private int topViewHeight;

    /**
     * Stops only the secondary scroller, so a fling already running on mScroller keeps moving from
     * the new position on the next computeScroll. scrollTo clamps the target to topViewHeight.
     */
    public void resetScrollState() {
        isFlinging = false;
        isSecondaryFling = false;
        secondaryScroller.forceFinished(true);
        scrollTo(0, topViewHeight);
    }

    /**
     * Any nested pre-scroll this view sends up first cancels its own fling, so self-driven
     * scrolling and a scroll passed up the chain never run at the same time.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-dispatchNestedPreScroll->");
        isFlinging = false;
        isSecondaryFling = false;
        mScroller.forceFinished(true);
        secondaryScroller.forceFinished(true);
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-dispatchNestedScroll->");
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * A new gesture stops any fling before the touch is dispatched, so a finger resting on the
     * view freezes it at its current offset.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isFlinging = false;
            isFlinging = false;
            isSecondaryFling = false;
            mScroller.forceFinished(true);
            secondaryScroller.forceFinished(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Flings with the velocity reported by the drag-open host. Only mScroller is started, and
     * invalidate() schedules the first computeScroll frame. Example: from scrollY 200 with
     * topViewHeight 600, the fling can settle anywhere from 0 to 600.
     */
    @Override
    public void onOutFling(int velocityX, int velocityY) {
        CourseLogger.error("wjw02","-NestedLinearLayoutParent-"+"outFling"+"-velocityY->"+velocityY);
        mScroller.fling(0, getScrollY(),// start
                0, velocityY,// velocities
                0, 0, // x
                0, topViewHeight); // y
        invalidate();
        isFlinging = true;
        isSecondaryFling = false;
    }

    /**
     * Starts both scrollers from the current offset. The secondary one is allowed twice the range,
     * but computeScroll reads only mScroller, so the visible motion still stops at topViewHeight.
     */
    public void fling(int velocity) {
        CourseLogger.error("wjw02","-NestedLinearLayoutParent-fling-getScrollY()->"+getScrollY()+"-velocityY->"+velocity);
        mScroller.fling(0, getScrollY(),// start
                0, velocity,// velocities
                0, 0, // x
                0, topViewHeight); // y
        secondaryScroller.fling(0, getScrollY(),// start
                0, velocity,// velocities
                0, 0, // x
                0, topViewHeight * 2); // y
        flingVelocity = velocity;
        invalidate();
        isFlinging = true;
        isSecondaryFling = true;
    }

    /**
     * Each frame where mScroller is still running applies its current Y and invalidates to request
     * the next frame. The first frame after it finishes clears isFlinging.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        } else if (isFlinging) {
            isFlinging = false;
        }
    }

    /**
     * Reports that no nested scroll axis is in progress, even while nested scrolls are being
     * accepted.
     */
    @Override
    public int getNestedScrollAxes() {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-getNestedScrollAxes"+"->");
        return SCROLL_AXIS_NONE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returning true tells the nested child that this parent consumed the fling, although nothing
     * is scrolled here.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-Fling-onNestedFling-velocityY->"+velocityY+"-consumed->"+consumed);
        return true;
    }

    /**
     * The child's pre-fling is taken over only when nestedScrollEnabled is set; otherwise the
     * child flings normally.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-Fling-onNestedPreFling-velocityY->"+velocityY+"-able_mark->"+nestedScrollEnabled+
                "-getScrollY()->"+getScrollY()+
                "-mTopViewHeight->"+topViewHeight+
                "-onNestedPreScroll_dy->"+preScrollDy);
        return nestedScrollEnabled;
    }

    int preScrollDy = 0;
    int pendingScrollY;

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-onNestedPreScroll-dy->"+dy);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-onNestedScroll-"+"dyConsumed->"+dyConsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-onNestedScrollAccepted-nestedScrollAxes->"+nestedScrollAxes);
    }

    /**
     * Accepts every nested scroll on any axis. The nested-scroll callbacks that follow only log
     * and consume nothing, so the child still gets the full distance.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-onStartNestedScroll-nestedScrollAxes->"+nestedScrollAxes);
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-onStartNestedScroll-child.toString()->"+child.toString()+"-target.toString()->"+target.toString());
        return true;
    }

    @Override
    public void onStopNestedScroll(View child) {
        CourseLogger.error("wjw02","-"+DragNestedRelativeLayoutParent.class.getSimpleName()+"-onStopNestedScroll->");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isFlinging = false;
            isFlinging = false;
            isSecondaryFling = false;
            mScroller.forceFinished(true);
            secondaryScroller.forceFinished(true);
        }

        return super.onTouchEvent(ev);
    }

    private void ensureVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Clamps y into 0..topViewHeight and skips the call when the offset would not change. Example:
     * with topViewHeight 600, y of -20 becomes 0 and 700 becomes 600.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > topViewHeight) {
            y = topViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    /**
     * Values of 255 or less are ignored and the previous height is kept, so a height of 0 leaves
     * the view unscrollable. Larger values are converted through ViewUtil.dip2px before being
     * stored.
     */
    public void setTopViewHeight(int height) {
        if (height > 255) {
            topViewHeight = ViewUtil.dip2px(getContext(), height);
        }
    }
}
