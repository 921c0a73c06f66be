package com.media.editor.widget.recordvoicelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera's voice-recording sign: a dot that is red and pulses while recording is active and
 * grey otherwise.
 */
public class RecordLayoutView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean active;

    public RecordLayoutView(Context context) {
        this(context, null);
    }

    public RecordLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            animate().alpha(0.4f).setDuration(600).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (RecordLayoutView.this.active) {
                        setAlpha(1f);
                        setActive(true);
                    }
                }
            }).start();
        } else {
            animate().cancel();
            setAlpha(1f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(active ? Color.parseColor("#fa323c") : Color.GRAY);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
