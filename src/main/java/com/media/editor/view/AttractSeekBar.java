package com.media.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.media.editor.Course.CourseLogger;

/**
 * Keeps the underlying SeekBar at a fixed range of 0..1000. Callers see a separate user max, and
 * progress is scaled by 10 in both directions.
 */
public class AttractSeekBar extends SeekBar {
    /**
     * 系统进度条的实际最大值
     */
    private final int realMax = 1000;
    private int userMax;
    private int userProgress;

    Drawable overlay;
    SeekListener changeListener ;
    private float attractRatio ;

    int targetMin;
    int targetMax;
    int targetValue;
    /** Last raw progress (0..1000) and whether the user moved it, kept by AttractSeekBarListener. */
    int currentProgress;
    boolean fromUser;

    public AttractSeekBar(Context context) {
        super(context);
        init(context);
    }

    public AttractSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        // Calls super directly because the overridden setMax would only record a user max.
        super.setMax(realMax);
        setOnSeekBarChangeListener(new AttractSeekBarListener(this));
    }


    public void setOnSeekBarChangeListener(SeekListener listener) {
        changeListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    void drawOverlay(Canvas canvas) {
        Drawable d = overlay;
        if (d != null) {
            int count = canvas.save();
            canvas.translate(getPaddingLeft(), getTop());
            long time = getDrawingTime();
            d.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    public interface SeekListener {
        void onStartTracking(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTracking(SeekBar seekBar);

    }

    @Override
    public synchronized void setMax(int max) {
        userMax = max;
        super.setMax(realMax);
        CourseLogger.log("dev02","AttractSeekBar-setMax-userMakeMax->"+userMax+"-realMax->"+realMax);
    }

    @Override
    public synchronized int getProgress() {
        int p = super.getProgress()/10;
        return p;
    }

    /**
     * Returns the value last passed to setMax, which is 0 if setMax has never been called. It does
     * not return the real maximum.
     */
    @Override
    public synchronized int getMax() {
        return userMax;
    }

    @Override
    public synchronized void setProgress(int progress) {
        userProgress = progress;
        progress = progress*10;
        super.setProgress(progress);
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        userProgress = progress;
        progress = progress*10;
        super.setProgress(progress, animate);
    }


    /**
     * per is a fraction of the real range. For example, 0.3 gives a target of 300, with a window
     * of 290..310.
     */
    public void setAttractPer(float per){
        attractRatio = per;
        targetValue = (int)( attractRatio * realMax);

        // Clamps the target to 0..1000. The ±10 window can still reach -10 or 1010.
        if(targetValue < 0){
            targetValue = 0;
        }

        if(targetValue > 1000){
            targetValue = 1000;
        }

        targetMin = targetValue  - 10;
        targetMax = targetValue  + 10;

        CourseLogger.log("dev02","AttractSeekBar-setAttractPer-target->"+targetValue+"-targetMin->"+targetMin+"-targetMax->"+targetMax);
    }

    /** Sets the attract window around the target to ± length user units (10 raw units each). */
    public void setAttractStepLength(int length) {
        targetMin = targetValue - length * 10;
        targetMax = targetValue + length * 10;
    }

    @Override
    public synchronized void setMin(int min) {
        super.setMin(min);
    }

    class OverlayDrawable extends Drawable {
        public OverlayDrawable() {
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            overlay.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }
}
