/*
 * Draws a seek bar with its own look on top of the default drawing. The look is a light rounded
 * track, a grey dot at every step from 0 to the maximum, and a red ring at the thumb position. All
 * sizes are dp values multiplied by the screen density read once at construction.
 */
package com.media.editor.xunfei.speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {
    private Paint paint;
    /**
     * Pixels per dp, used to scale every dp size drawn in onDraw.
     */
    private float density;

    public CustomSeekBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public CustomSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        density = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb bounds give its width, which sets the horizontal inset so the track and dots
        // line up with the thumb's travel.
        Rect bound = this.getThumb().getBounds();
        paint.setColor(Color.parseColor("#FFF2F2F2"));
        // The track is 4dp tall (±2dp around the vertical centre) with 10dp corners, and is inset
        // by half the thumb width at each end.
        canvas.drawRoundRect((bound.right - bound.left) / 2, this.getHeight() / 2 - 2 * density, this.getWidth() - (bound.right - bound.left) / 2, this.getHeight() / 2 + 2 * density, 10 * density, 10 * density, paint);
        paint.setColor(Color.parseColor("#FFB5B5B5"));
        for (int i = 0; i <= this.getMax(); i++) {
            // The dot step is (width - thumbWidth) / max in integer division. For example, width
            // 500, thumb 40 and max 4 give a step of 115, so dots start at x = 20, 135, 250, 365
            // and 480, each 4dp wide.
            canvas.drawOval((bound.right - bound.left) / 2 + (this.getWidth() - (bound.right - bound.left)) / this.getMax() * i
                    , this.getHeight() / 2 - 2 * density, (bound.right - bound.left) / 2 + (this.getWidth() - (bound.right - bound.left)) / this.getMax() * i + 4 * density
                    , this.getHeight() / 2 + 2 * density, paint);
        }

        paint.setColor(Color.parseColor("#FFFF2442"));
        // The red oval is the thumb bounds shifted right by half the thumb width.
        canvas.drawOval((bound.right - bound.left) / 2 + bound.left, bound.top, (bound.right - bound.left) / 2 + bound.right, bound.bottom, paint);
        paint.setColor(Color.WHITE);
        // A white oval inset 3dp on each side leaves a 3dp red ring.
        canvas.drawOval((bound.right - bound.left) / 2 + bound.left + 3 * density, bound.top + 3 * density, (bound.right - bound.left) / 2 + bound.right - 3 * density, bound.bottom - 3 * density, paint);
    }
}
