/*
 * Title-bar text button that, while enabled, scales to 90% on touch down and back to full size on
 * release or cancel, and still hands every touch to the text view.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text button of the title bars that shrinks a little while pressed.
 */
public class AnimButton extends AppCompatTextView {
    public AnimButton(Context context) {
        super(context);
    }

    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour given as a string such as "#FFFFFF". */
    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException when the string isn't a colour it
        // understands.
        setTextColor(Color.parseColor(color));
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button doesn't animate, but its touches still go to super below.
        if (isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel also restores the size, so a gesture taken over by a parent doesn't leave
                // the button shrunk.
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
