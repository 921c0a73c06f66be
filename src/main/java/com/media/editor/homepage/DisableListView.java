/*
 * ListView whose touch input can be cut off as a whole through setEnableScroll.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DisableListView extends ListView {


    public DisableListView(Context context) {
        super(context);
    }

    public DisableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DisableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private boolean scrollEnabled = true;

    public void setEnableScroll(boolean enable) {
        scrollEnabled = enable;
    }

    /**
     * When disabled, it returns true without calling super. That consumes every touch event, so
     * item taps and long presses are blocked along with scrolling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
