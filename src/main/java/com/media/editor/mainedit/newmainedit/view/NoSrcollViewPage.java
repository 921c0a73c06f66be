/*
 * A ViewPager that ignores swiping until setScanScroll(true) is called. Paging from code still
 * works: the scroll and setCurrentItem overrides just delegate, whatever the flag holds.
 */
package com.media.editor.mainedit.newmainedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSrcollViewPage extends ViewPager {
    /**
     * Starts false, so a newly built pager cannot be swiped.
     */
    private boolean scanEnabled = false;

    public NoSrcollViewPage(Context context) {
        super(context);
    }

    public NoSrcollViewPage(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public void setScanScroll(boolean value){
        scanEnabled = value;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Returning false never takes a gesture away from child views, so they still get every
        // touch.
        if (scanEnabled) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            return false;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Returning false leaves drags unconsumed, so the page does not follow a finger.
        if (scanEnabled) {
            return super.onTouchEvent(arg0);
        } else {
            return false;
        }
    }
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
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
