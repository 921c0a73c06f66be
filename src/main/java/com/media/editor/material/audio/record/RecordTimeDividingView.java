/*
 * Draws the time labels of the recording timeline for the part of the content scrolled into view.
 * setMargin must run before drawing: it supplies stepWidth and the left margin that puts step 0 at
 * the screen centre. setContentWidth sizes the view, and setContentFinalWidth sets where labelling
 * stops.
 */
package com.media.editor.material.audio.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;

/**
 * 录制音频的时间轴界面。
 */
public class RecordTimeDividingView extends View
{
    private float strokeWidth;
    private float stepWidth;
    private int baseOffset;
    private float tickTop;
    private float longTickTop;
    private float shortTickTop;
    private float longTickLength;
    private float shortTickLength;
    private int contentStart;
    private float contentEnd;
    private float contentWidth;
    private Paint linePaint = new Paint();
    private Paint textPaint = new Paint();


    
    public RecordTimeDividingView(Context context)
    {
        super(context);
        init(context);
    }

    public RecordTimeDividingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        strokeWidth = ViewUtil.dip2px(context, 0.5f);
        // Pixel inset of step 0 from the view's left edge: fifty stroke widths, about 25 dp.
        contentStart = (int) (strokeWidth * 50);
        shortTickLength = ViewUtil.dip2px(context, 4);
        longTickLength = ViewUtil.dip2px(context, 6);
        baseOffset = ViewUtil.dip2px(context, 2);

        linePaint.setColor(0x33FFFFFF);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);

        textPaint.setColor(0x7FEDEDED);
        textPaint.setTextSize(ViewUtil.dip2px(context, 10));
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // index is the first step at or left of the scroll position, and lastIndex is one past the
        // right edge. For example, stepWidth 10, scrollX 95 and width 300 visit steps 9 to 40,
        // with tick starting at contentStart + 90.
        int index = (int) (getScrollX() / stepWidth);
        float tick = contentStart + index * stepWidth;

        int lastIndex = (int) ((getScrollX() + getWidth()) / stepWidth + 1);
        Rect textRect = new Rect();
        for (int i = index; i <= lastIndex; i++, tick += stepWidth)
        {
            if (tick < contentStart)
            {
                continue;
            }
            if (tick > contentEnd)
            {
                continue;
            }
            // Only every tenth step is labelled, passing index times 100 to formatSeconds (2000 at
            // step 20). The text is centred on the tick, with its baseline at 3 plus the text
            // height.
            if (i % 10 == 0)
            {
                String timeString = TimeFormatUtil.formatSeconds(i * 100);
                textPaint.getTextBounds(timeString, 0, timeString.length(), textRect);
                canvas.drawText(timeString, tick - textRect.width() / 2, 3 + textRect.height(), textPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Tick positions count up from the bottom edge. With height 40 and baseOffset 4, tickTop
        // is 36 and a 6-pixel long tick starts at 30.
        tickTop = h - baseOffset;
        longTickTop = h - longTickLength - baseOffset;
        shortTickTop = h - shortTickLength - baseOffset;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    int leftOffset;

    public void setContentWidth__old(int width)
    {
        contentWidth = width;
        contentEnd = contentWidth + contentStart * 2.5f + leftOffset;
        ((RelativeLayout.LayoutParams) getLayoutParams()).width = width + contentStart * 2 + leftOffset;
        requestLayout();
    }
    public void setMargin(RecordFragment mRecordFragment){
        stepWidth = RecordFragment.stepWidth;
        // leftMargin plus contentStart equals half the screen width, so step 0 sits at the screen
        // centre when unscrolled. For example, screen 1080 and contentStart 50 give 490.
        leftOffset = ScreenUtil.getScreenWidth(getContext())/2 - contentStart;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = leftOffset;
        layoutParams.rightMargin = 0;

    }
    public void setContentWidth(int width) {
        // Adds contentStart on both sides plus leftOffset to the content width. For example, width
        // 1000, contentStart 50 and leftOffset 490 give 1590.
        int final_width = width + contentStart * 2 + leftOffset;
        ((RelativeLayout.LayoutParams) getLayoutParams()).width = final_width;
        requestLayout();
    }
    public void setContentFinalWidth(int width){
        CourseLogger.info("wjw02","RecordTimeDividingView-setContentFinalWidth-width_final->"+width);
        // contentEnd is an x coordinate in this view, so labelling stops width pixels after step
        // 0.
        contentEnd = width+contentStart;
    }
}
