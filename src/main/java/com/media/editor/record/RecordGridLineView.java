/*
 * Draws a rule-of-thirds grid over its whole area: two horizontal and two vertical lines split the
 * view into nine equal cells. Every constructor calls init, so the Paint exists before the first
 * onDraw.
 */
package com.media.editor.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.media.editor.util.DensityUtil;

public class RecordGridLineView extends View {
    Paint paint;

    public RecordGridLineView(Context context) {
        super(context);
        init();
    }

    public RecordGridLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordGridLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init(){
        paint = new Paint();
        // An ARGB colour string, which gives partly transparent white so the camera image shows
        // through the lines.
        paint.setColor(Color.parseColor("#4dffffff"));
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(),1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The positions are integer divisions of the current size. For example, a height of 1000
        // puts the horizontal lines at y 333 and 666.
        int width=getWidth();
        int height=getHeight();
        canvas.drawLine(0,height/3,width, height/3, paint);
        canvas.drawLine(0,2*height/3,width, 2*height/3, paint);
        canvas.drawLine(width/3,0,width/3, height, paint);
        canvas.drawLine(2*width/3,0,2*width/3, height, paint);
    }


}
