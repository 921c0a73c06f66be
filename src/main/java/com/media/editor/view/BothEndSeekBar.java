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
    /** A marked value on the track (the item's default), -1 for none. */
    private int signProgress = -1;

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

    /** Marks a value on the track; -1 removes the mark. */
    public void setSignProgress(int progress) {
        signProgress = progress;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (signProgress >= 0 && getMax() > 0) {
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (float) signProgress / getMax();
            float h = barPaint.getStrokeWidth() * 3;
            canvas.drawLine(x, getHeight() / 2f - h, x, getHeight() / 2f + h, barPaint);
        }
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
