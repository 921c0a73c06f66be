package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The editor's bottom menu bar. While a panel covers the preview, touches are turned off so the
 * bar and its buttons take none.
 */
public class EditMenuBarRl extends RelativeLayout {
    private boolean touchAble = true;

    public EditMenuBarRl(Context context) {
        super(context);
    }

    public EditMenuBarRl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchAble) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
