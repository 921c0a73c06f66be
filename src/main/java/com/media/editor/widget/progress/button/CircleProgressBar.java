package com.media.editor.widget.progress.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's record button: a ring filled to the recorded share of the total time, with a mark
 * at the end of each recorded segment; while recording the centre shows a stop square.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<Long> segmentTimes = new ArrayList<>();
    private long totalTime;
    private int progress;
    private boolean recording;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#fa323c"));
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(stroke);
        markPaint.setColor(Color.WHITE);
        centerPaint.setColor(Color.parseColor("#fa323c"));
    }

    /** The longest recording, in the unit of the segment times. */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        invalidate();
    }

    /** Where the recorded segments end, in the unit of the total time. */
    public void setSegmentTimes(List<? extends Number> times) {
        segmentTimes.clear();
        if (times != null) {
            for (Number time : times) {
                segmentTimes.add(time.longValue());
            }
        }
        invalidate();
    }

    /** The recorded share, in percent. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void startProgress() {
        recording = true;
        invalidate();
    }

    public void stopProgress() {
        recording = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
        if (totalTime > 0) {
            for (long time : segmentTimes) {
                float angle = -90 + 360f * time / totalTime;
                canvas.drawArc(oval, angle - 1, 2, false, markPaint);
            }
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (recording) {
            float side = getWidth() / 6f;
            canvas.drawRect(cx - side, cy - side, cx + side, cy + side, centerPaint);
        } else {
            canvas.drawCircle(cx, cy, getWidth() / 2f - ringPaint.getStrokeWidth() * 2, centerPaint);
        }
    }
}
