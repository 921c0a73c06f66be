package com.media.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the light-effect panel: it marks a range of the track and a sign (the default value)
 * that the progress can be reset to.
 */
public class LightBothEndSeekBar extends AppCompatSeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private int signProgress = -1;

    public LightBothEndSeekBar(Context context) {
        this(context, null);
    }

    public LightBothEndSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Highlights the track from start to end (progress values). */
    public void setSeekBarRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        invalidate();
    }

    /** Marks the default value on the track. */
    public void setSignProgress(int progress) {
        signProgress = progress;
        invalidate();
    }

    /** Puts the progress back on the marked default value. */
    public void resetSeekBar() {
        if (signProgress >= 0) {
            setProgress(signProgress);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMax() <= 0) {
            return;
        }
        float y = getHeight() / 2f;
        if (rangeStart >= 0 && rangeEnd > rangeStart) {
            canvas.drawLine(toX(rangeStart), y, toX(rangeEnd), y, paint);
        }
        if (signProgress >= 0) {
            float x = toX(signProgress);
            canvas.drawLine(x, y - paint.getStrokeWidth() * 3, x, y + paint.getStrokeWidth() * 3, paint);
        }
    }

    private float toX(int progress) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + width * (float) progress / getMax();
    }
}
