/*
 * Draws a placeholder waveform of short vertical ticks in half-transparent white along the
 * vertical centre.
 */
package com.media.editor.view.frameslide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MusicAudioLoadView extends View {

    private Paint linePaint = new Paint();
    float density = getResources().getDisplayMetrics().density;

    public MusicAudioLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(density / 2);
        linePaint.setColor(Color.parseColor("#7FFFFFFF"));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick i sits at x = i * 2dp and spans 1dp above and below the centre, with a stroke half
        // a dp wide.
        for (int i = 0; i < getWidth(); i++) {
            canvas.drawLine(i * 2 * density,getHeight()/2-density,i * 2 * density,getHeight()/2+density,linePaint);
        }
    }
}
