/*
 * A ConstraintLayout that can refuse every touch sent to it: while the flag set through
 * setTouchAnble is false, dispatchTouchEvent returns false before any child sees the event. The
 * flag starts true.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout whose children can be cut off from touches (while a cell is being edited).
 */
public class TouchAnbleConstraint extends ConstraintLayout {
    private boolean touchAnble = true;

    public TouchAnbleConstraint(Context context) {
        super(context);
    }

    public TouchAnbleConstraint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchAnble(boolean touchAnble) {
        this.touchAnble = touchAnble;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means neither the children nor this layout's own
        // touch handling gets the event, and the parent sees it as unhandled.
        if (!touchAnble) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
