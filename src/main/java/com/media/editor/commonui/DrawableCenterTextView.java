/*
 * Centers a compound drawable and the text together as one block inside a text view, instead of
 * leaving the drawable pinned to the view's edge. onLayout stores the drawables and sets the
 * gravity so that the content hugs the side the drawable is on. onDraw then measures the drawable
 * plus padding plus text and moves the canvas by half of the space that is left. Only the first
 * drawable found, checked in the order left, right, top, bottom, is used.
 */
package com.media.editor.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView
        extends AppCompatTextView {

    /**
     * Holds the getCompoundDrawables() result, which is in left, top, right, bottom order; it is
     * refreshed on each layout and read by onDraw.
     */
    private Drawable[] compoundDrawables;

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Shifts the canvas so that the drawable and the text are centered together.
    @Override
    protected void onDraw(Canvas canvas) {
        // Example for a left drawable: view width 300, drawable 40, padding 8, text 100 gives a
        // body of 148, so the canvas moves (300 - 148) / 2 = 76 pixels to the right.
        int drawablePadding = getCompoundDrawablePadding();
        int drawableWidth,drawableHeight;
        float bodyWidth,textWidth;
        // The else-if chain means a left drawable wins over a right one, and either wins over a
        // top or bottom one.
        if(compoundDrawables[0] != null){
            drawableWidth = compoundDrawables[0].getIntrinsicWidth();
            textWidth = TextUtils.isEmpty(getText())?drawableWidth:drawableWidth+drawablePadding+getPaint().measureText(getText().toString());
            bodyWidth = textWidth;
            canvas.translate((getWidth() - bodyWidth)/2,0);
        }else if(compoundDrawables[2] != null){
            drawableWidth = compoundDrawables[2].getIntrinsicWidth();
            textWidth = TextUtils.isEmpty(getText())?drawableWidth:drawableWidth+drawablePadding+getPaint().measureText(getText().toString());
            bodyWidth = textWidth;
            // Gravity is END here, so the shift is negative and pulls the content left by half of
            // the free width.
            canvas.translate((bodyWidth - getWidth())/2,0);
        }else if(compoundDrawables[1] != null){
            drawableHeight = compoundDrawables[1].getIntrinsicHeight();
            float textHeight;
            if(TextUtils.isEmpty(getText())){
                textHeight = drawableHeight;
            }else{
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                // Ascent is negative, so descent minus ascent is the full line height, rounded up
                // to whole pixels.
                textHeight = drawableHeight+drawablePadding+(float)(Math.ceil(fontMetrics.descent-fontMetrics.ascent));
            }

            bodyWidth = textHeight;
            canvas.translate(0,(getHeight() - bodyWidth)/2);
        }else if(compoundDrawables[3] != null){
            drawableHeight = compoundDrawables[3].getIntrinsicHeight();
            float textHeight;
            if(TextUtils.isEmpty(getText())){
                textHeight = drawableHeight;
            }else{
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                textHeight = drawableHeight+drawablePadding+(float)(Math.ceil(fontMetrics.descent-fontMetrics.ascent));
            }

            bodyWidth = textHeight;
            // Gravity is BOTTOM here, so the negative shift moves the content up.
            canvas.translate(0,(bodyWidth - getHeight())/2);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        compoundDrawables = getCompoundDrawables();
        // The gravity must push the content against the drawable's side, or the half-space shift
        // in onDraw would move it off center.
        if(compoundDrawables[0] == null && compoundDrawables[2] == null) {
            if(compoundDrawables[1] == null && compoundDrawables[3] == null) {
                setGravity(Gravity.CENTER);
            } else {
                setGravity(Gravity.CENTER_HORIZONTAL | (compoundDrawables[1] != null ? Gravity.TOP : Gravity.BOTTOM));
            }
        } else {
            setGravity(Gravity.CENTER_VERTICAL | (compoundDrawables[0] != null ? Gravity.START : Gravity.END));
        }

        // The gravity is set before the superclass lays out, so the text is placed with it.
        super.onLayout(changed, left, top, right, bottom);
    }
}
