package com.media.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar for values on both sides of a middle (an adjustment from -x to +x): in both mode the
 * progress is drawn from the middle of the track to the thumb.
 */
public class BothEndSeekBar extends AppCompatSeekBar {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean bothMode;

    public BothEndSeekBar(Context context) {
        this(context, null);
    }

    public BothEndSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.WHITE);
        barPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBothMode(boolean bothMode) {
        this.bothMode = bothMode;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!bothMode || getMax() <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float middle = left + width / 2f;
        float thumb = left + width * (float) getProgress() / getMax();
        float y = getHeight() / 2f;
        canvas.drawLine(middle, y, thumb, y, barPaint);
    }
}
