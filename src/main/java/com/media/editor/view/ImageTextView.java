/*
 * TextView that sets a single compound icon by position. When the icon is on the left or right,
 * drawing is shifted so the icon and text are centred together across the view's width.
 */
package com.media.editor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ImageTextView extends TextView {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call replaces all four compound drawables, so only the latest icon remains; an unknown
     * position leaves them unchanged. Bounds use the intrinsic width and the minimum height.
     */
    public void setCompoundIcon(int position, int resId) {
        Drawable drawable = getContext().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getMinimumHeight());
        switch (position) {
            case LEFT:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                setCompoundDrawables(null, null, drawable, null);
                break;
            case TOP:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 is the left drawable. The canvas shifts by half the unused width: width 300,
        // text 100, icon 40 and padding 10 give a body of 150 and a shift of 75.
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            String text = getText().toString();
            Paint textPaint = getPaint();
            float textWidth = textPaint.measureText(text);
            int drawablePadding = getCompoundDrawablePadding();
            float drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        // Index 2 is the right drawable. Right padding is set to the unused width before the same
        // half shift, so the text area shrinks to the body's width and the icon sits just after
        // the text.
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight != null) {
            String text = getText().toString();
            Paint textPaint = getPaint();
            float textWidth = textPaint.measureText(text);
            int drawablePadding = getCompoundDrawablePadding();
            float drawableWidth = drawableRight.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        // The parent then draws the text and icons onto the shifted canvas.
        super.onDraw(canvas);
    }
}
