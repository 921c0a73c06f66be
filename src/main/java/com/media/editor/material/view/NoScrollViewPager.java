/*
 * A ViewPager with two separate switches for blocking user input. setTouchAble(false) makes
 * dispatchTouchEvent report every event as unhandled, so neither the pager nor its pages see
 * touches. setNoScroll(true) only stops the pager itself from intercepting or handling touches, so
 * child views still get them and setCurrentItem can still change pages.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/***
 * 可设置为不能滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;
    private boolean mTouchAble = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, the event is reported unhandled without reaching the base class or any
        // child.
        if(mTouchAble) {
            return super.dispatchTouchEvent(ev);
        }else{
            return false;
        }
    }

    public void setTouchAble(boolean mTouchAble) {
        this.mTouchAble = mTouchAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Declining to intercept leaves the whole gesture to the children, so a horizontal swipe
        // never turns into a page drag.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(arg0);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
