/*
 * Draws a horizontal time ruler: a short tick every 5dp, a longer tick on every fifth and a time
 * label on every tenth. The ruler covers a content width set by setContentWidth, padded by
 * sideMargin on each side. onDraw walks only the ticks in the scrolled visible window.
 * onSizeChanged derives the tick heights from the view height.
 */
package com.media.editor.material.audio.slow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.Course.ViewUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;

public class TimeDividingView extends View {

    private float strokeWidth;
    private float tickSpacing;

    private float shortTickTop;
    private float shortTickInset;
    private float longTickTop;
    private float longTickInset;
    private float tickBottom;

    private Paint linePaint = new Paint();

    private Paint textPaint = new Paint();
    private int sideMargin;
    private int bottomInset;
    private float contentWidth;
    private float contentEnd;

    public TimeDividingView(Context context) {
        super(context);
        init(context);
    }

    public TimeDividingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        strokeWidth = ViewUtil.dip2px(context, 0.5f);
        tickSpacing = ViewUtil.dip2px(context, 5);
        // The side padding is 50 stroke widths.
        sideMargin = (int) (strokeWidth*50);
        shortTickInset = ViewUtil.dip2px(context,4);
        longTickInset = ViewUtil.dip2px(context,6);
        bottomInset = ViewUtil.dip2px(context,2);

        linePaint.setColor(0x33FFFFFF);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);

        textPaint.setColor(0x7FEDEDED);
        textPaint.setTextSize(ViewUtil.dip2px(context,10));
        textPaint.setAntiAlias(true);
    }

    public void centerHorizontally(){
        int p = ScreenUtil.getScreenWidth(getContext())/2 - sideMargin;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin = p;
        params.rightMargin = p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Uses scrollX because the canvas passed to onDraw is already shifted by it, so ticks are
        // drawn in content coordinates. Example: spacing 15px, sideMargin 75px, scrollX 0 and
        // width 600 give i from 0 to 41 at x 75, 90, and so on.
        int tickBase = (int) (getScrollX()/ tickSpacing); //the position of first tick would be draw
        float startX = tickBase* tickSpacing + sideMargin; // the x position of first tick would be draw
        int endBase = (int) ((getScrollX() + getWidth())/ tickSpacing + 1); //the position of last tick would be draw
        for (int i = tickBase; i <= endBase; i++){
            // Ticks left of the padding only occur with a negative scrollX, e.g. -20 gives
            // tickBase -1 and x 60.
            if (startX < sideMargin) {
                startX += tickSpacing;
                continue;
            }
            // contentEnd is 0 until setContentWidth runs, so nothing is drawn before then.
            if (startX > contentEnd) {
                startX += tickSpacing;
                continue;
            }
            if(i%5 == 0){
                canvas.drawLine(startX, longTickTop, startX, tickBottom, linePaint);
            } else {
                canvas.drawLine(startX, shortTickTop, startX, tickBottom, linePaint);
            }

            if(i%10 == 0){
                // The label passes i*100 to formatSeconds, so labelled ticks step by 1000 in its
                // input.
                String text = TimeFormatUtil.formatSeconds(i*100);
                Rect r = new Rect();
                textPaint.getTextBounds(text,0,text.length(),r);
                // Centres the label on the tick, with its baseline 3px below the text height from
                // the top.
                canvas.drawText(text, startX - r.width()/ 2, r.height()+3, textPaint);
            }
            startX += tickSpacing;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Ticks rise from bottomInset above the bottom edge: 4dp for short ticks and 6dp for long
        // ones.
        tickBottom = h - bottomInset;
        shortTickTop = h-shortTickInset-bottomInset;
        longTickTop = h-longTickInset-bottomInset;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setContentWidth(int w1) {
        contentWidth = w1;
        contentEnd = contentWidth + sideMargin;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = w1+2*sideMargin;
        requestLayout();
    }
}
