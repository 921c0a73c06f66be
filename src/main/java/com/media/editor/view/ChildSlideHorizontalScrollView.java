package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A slide scroll view inside a vertical list: while a finger is on it the list doesn't take the
 * drag, so horizontal slides aren't cut off.
 */
public class ChildSlideHorizontalScrollView extends SlideHorizontalScrollView {

    public ChildSlideHorizontalScrollView(Context context) {
        super(context);
    }

    public ChildSlideHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
