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
 * A SeekBar over 0..the max its caller sets (the range a drag moves over too), whose thumb snaps
 * onto a target (setAttractPer) when a drag comes into the window around it.
 */
public class AttractSeekBar extends SeekBar {
    private int userMax;
    private int userProgress;

    Drawable overlay;
    SeekListener changeListener ;
    private float attractRatio ;

    int targetMin;
    int targetMax;
    int targetValue;
    /** Last progress and whether the user moved it, kept by AttractSeekBarListener. */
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
        super.setMax(max);
        CourseLogger.log("dev02","AttractSeekBar-setMax-userMakeMax->"+userMax);
    }

    /** Returns the value last passed to setMax (the framework's own constructor passes 100). */
    @Override
    public synchronized int getMax() {
        return userMax;
    }

    @Override
    public synchronized void setProgress(int progress) {
        userProgress = progress;
        super.setProgress(progress);
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        userProgress = progress;
        super.setProgress(progress, animate);
    }


    /**
     * per is a fraction of the range. For example, 0.3 of 100 gives a target of 30, with a window
     * of a hundredth of the range each side (29..31).
     */
    public void setAttractPer(float per){
        attractRatio = per;
        targetValue = (int)( attractRatio * userMax);

        // Clamps the target to 0..max. The window can still reach below 0 or above max.
        if(targetValue < 0){
            targetValue = 0;
        }

        if(targetValue > userMax){
            targetValue = userMax;
        }

        targetMin = targetValue  - Math.round(userMax / 100f);
        targetMax = targetValue  + Math.round(userMax / 100f);

        CourseLogger.log("dev02","AttractSeekBar-setAttractPer-target->"+targetValue+"-targetMin->"+targetMin+"-targetMax->"+targetMax);
    }

    /** Sets the attract window around the target to ± length steps. */
    public void setAttractStepLength(int length) {
        targetMin = targetValue - length;
        targetMax = targetValue + length;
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
