/*
 * A RecyclerView that turns overscroll off and logs its touch, fling and scroll calls without
 * changing what they do. getScollYDistance estimates how far the list has scrolled vertically. It
 * assumes a GridLayoutManager with two items per row and rows of equal height: it counts the rows
 * above the first visible item, multiplies by that item's height, and adds the part of the item
 * hidden above the top edge. getYStance returns the same value.
 */
package com.media.editor.mainedit.dragopen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;

public class DragRecycleView extends RecyclerView {

    public DragRecycleView(Context context) {
        super(context);
        init();
    }

    public DragRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    private OverScroller scroller;

    /**
     * Called from both constructors, so the no-overscroll mode and the scroll listener are set
     * whatever way the view is created.
     */
    public void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);//关闭OverScroll
        scroller = new OverScroller(getContext());
        this.addOnScrollListener(new DragRecycleScrollListener(this));
    }

    @Override
    public void computeScroll() {
        CourseLogger.info("wjw02","dragopen-"+DragRecycleView.class.getSimpleName()+"-computeScroll->");
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        CourseLogger.info("wjw02","dragopen-touch-"+DragRecycleView.class.getSimpleName()+"-dispatchTouchEvent->");
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the base result unchanged, which tells the caller whether RecyclerView actually
     * started a fling.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean mark =  super.fling(velocityX, velocityY);
        CourseLogger.info("wjw02","dragopen-"+DragRecycleView.class.getSimpleName()+"-fling-mark->"+mark);
        return mark;
    }

    /**
     * Example: first visible position 7, item height 200, child top -50 gives (7/2)*200 = 600,
     * then 600 - (-50) = 650. Integer division treats a row of two as one step. Any failure
     * returns 0, such as a different layout manager, no layout manager, or an empty list where no
     * view is found.
     */
    public int getScollYDistance() {
        int position = 0;
        int itemHeight = 0;
        int top = 0;
        int onScrollYhight = 0;
        try {
            GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
            position = layoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = layoutManager.findViewByPosition(position);
            itemHeight = firstVisiableChildView.getHeight();
            onScrollYhight = (position/2) *itemHeight;
            top = firstVisiableChildView.getTop();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return onScrollYhight - top;
    }

    /**
     * 滚动的高度
     */
    public int getYStance(){
        return getScollYDistance();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        CourseLogger.info("wjw02","dragopen-touch-"+DragRecycleView.class.getSimpleName()+"-onTouchEvent->");
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollBy(int x, int y) {
        CourseLogger.info("wjw02","dragopen-"+DragRecycleView.class.getSimpleName()+"-scrollBy-x->"+x);
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        CourseLogger.info("wjw02","dragopen-"+DragRecycleView.class.getSimpleName()+"-scrollTo-x->"+x);
        super.scrollTo(x, y);
    }
}
