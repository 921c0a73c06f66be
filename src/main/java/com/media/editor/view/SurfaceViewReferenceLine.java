package com.media.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Centre guide lines drawn over the preview while a sticker snaps to the middle of the surface.
 */
public class SurfaceViewReferenceLine extends View {

    /** Which centre lines a sticker is aligned to. */
    public enum LineEnum {
        BOTH, VERTICAL, HORIZONTAL
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineEnum line = LineEnum.BOTH;

    public SurfaceViewReferenceLine(Context context) {
        this(context, null);
    }

    public SurfaceViewReferenceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Shows both centre lines. */
    public void bcp() {
        showLine(LineEnum.BOTH);
    }

    /** Shows the vertical centre line. */
    public void bco() {
        showLine(LineEnum.VERTICAL);
    }

    /** Shows the horizontal centre line. */
    public void bcn() {
        showLine(LineEnum.HORIZONTAL);
    }

    private void showLine(LineEnum line) {
        this.line = line;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (line != LineEnum.HORIZONTAL) {
            canvas.drawLine(cx, 0, cx, getHeight(), paint);
        }
        if (line != LineEnum.VERTICAL) {
            canvas.drawLine(0, cy, getWidth(), cy, paint);
        }
    }
}
