/*
 * Draws an audio waveform from two paths supplied by setPaths and colours it by vertical band.
 * setPer resizes the view between minWaveHeight and the full dimension height. The resulting
 * onSizeChanged derives a vertical scale and the clip bands. onDraw then goes through drawClipped,
 * painting the wave green in the middle, yellow in the warn bands and red in the crack bands.
 * BgView paints a dark rounded backdrop in the waveform's background colour.
 */
package com.media.editor.material.audio.slow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;

public class SlowAudioWaveView extends View {

    Path topPath;
    Path bottomPath;
    /**
     * Full height in px from the dimension resource; drawClipped treats the paths as drawn for
     * this height and stretches them by h/waveHeight.
     */
    private float waveHeight;
    /**
     * Static, so each instance's init overwrites the one value shared by all instances; setPer
     * uses it as the smallest height.
     */
    public static int minWaveHeight;

    private Paint wavePaint = new Paint();
    private Paint bgPaint = new Paint();
    private Paint warnPaint = new Paint();
    private RectF warnTopRect = new RectF();
    private RectF warnBottomRect = new RectF();
    private Paint crackPaint = new Paint();
    private RectF crackTopRect = new RectF();
    private RectF crackBottomRect = new RectF();
    private RectF waveRect = new RectF();
    private RectF centerRect = new RectF();
    private int crackHeight;
    private int warnHeight;
    private int round;
    private Path normalClip = new Path();
    private Path warnClip = new Path();
    private Path crackClip = new Path();

    /**
     * Fractions of waveHeight: a view taller than 79% of it gets red edge bands, taller than 50%
     * yellow ones.
     */
    public final float warnRatio = 0.5f;
    public final float crackRatio = 0.79f;
    /**
     * Set by onSizeChanged; decide whether drawClipped runs the red and yellow passes.
     */
    boolean drawCrack = false;
    boolean drawWarn = false;

    public SlowAudioWaveView(Context context) {
        super(context);
        init();
    }

    /**
     * Vertical factor applied to the paths in drawClipped; stays 1 until onSizeChanged sees a
     * non-zero height.
     */
    private float heightScale = 1;
    public SlowAudioWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        waveHeight = getResources().getDimensionPixelSize(R.dimen.audio_wave_View_height);
        minWaveHeight = ViewUtil.dip2px(getContext(),5);
        // Example: waveHeight 100px gives crackHeight 79 and warnHeight 50; the int casts
        // truncate.
        crackHeight = (int) (waveHeight*crackRatio);
        warnHeight = (int) (waveHeight*warnRatio);

        wavePaint.setColor(0xff2da67a);
        wavePaint.setAntiAlias(true);

        bgPaint.setColor(0xff2c2c2f);
        bgPaint.setAntiAlias(true);

        warnPaint.setColor(0xfff5c923);
        warnPaint.setAntiAlias(true);

        crackPaint.setColor(0xffff3636);
        crackPaint.setAntiAlias(true);
        round = ViewUtil.dip2px(getContext(),4);

        warnPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        crackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }


    /**
     * Draws the same two paths up to three times, each under its own clip, so one shape shows
     * three colours by height. Each pass sits inside save/restore so its clip and scale do not
     * carry into the next. wavePaint's colour is set at the start of every pass because the later
     * passes overwrite it.
     */
    protected void drawClipped(Canvas canvas){
        canvas.save();

        wavePaint.setColor(0xff2da67a);
        // Clipping before scaling keeps the clip rects in view pixels while only the paths are
        // stretched to the current height.
        canvas.clipPath(normalClip);
        canvas.scale(1,heightScale);
        canvas.drawPath(topPath, wavePaint);
        canvas.drawPath(bottomPath, wavePaint);

        canvas.restore();

        if (drawWarn) {
            canvas.save();

            wavePaint.setColor(warnPaint.getColor());
            canvas.clipPath(warnClip);

            canvas.scale(1,heightScale);
            canvas.drawPath(topPath, wavePaint);
            canvas.drawPath(bottomPath, wavePaint);

            canvas.restore();
        }

        if (drawCrack) {
            canvas.save();
            wavePaint.setColor(crackPaint.getColor());
            canvas.clipPath(crackClip);
            canvas.scale(1,heightScale);
            canvas.drawPath(topPath, wavePaint);
            canvas.drawPath(bottomPath, wavePaint);

            canvas.restore();
        }

    }

    /**
     * Fills the dark background, then draws both paths in green, unscaled and unclipped.
     */
    protected void drawPlain(Canvas canvas){

        canvas.drawColor(0xff2c2c2f);
        canvas.save();
        wavePaint.setColor(0xff2da67a);
        canvas.drawPath(topPath, wavePaint);
        canvas.drawPath(bottomPath, wavePaint);
        canvas.restore();
    }

    protected void drawWaveOnly(Canvas canvas){
        // Clears to transparent, then fills the background. It sets no colour, so the paths take
        // whatever wavePaint last held, e.g. red after a crack pass in drawClipped.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        canvas.drawColor(0xff2c2c2f);
        canvas.save();
        canvas.drawPath(topPath, wavePaint);
        canvas.drawPath(bottomPath, wavePaint);
        canvas.restore();
    }

    protected void drawWaveOverlay(Canvas canvas){
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        canvas.save();
        wavePaint.setColor(0xff2da67a);
        // The xfermode is set on the shared wavePaint and not reset in this class, so it stays on
        // the paint for later drawClipped passes.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawPath(topPath, wavePaint);
        canvas.drawPath(bottomPath, wavePaint);
        canvas.drawPath(topPath, wavePaint);
        canvas.drawPath(bottomPath, wavePaint);
        canvas.drawPath(topPath, wavePaint);
        canvas.drawPath(bottomPath, wavePaint);
        canvas.restore();

    }

    /**
     * Splits the height by fixed proportions instead of the crack and warn pixel heights. Example
     * with h 100: crack bands 0–21 and 79–100, warn bands 21–50 and 50–79, and a centre rect 50–50
     * of zero height.
     */
    protected void computeRects(int w, int h, int oldW, int oldH){
        super.onSizeChanged(w, h, oldW, oldH);

        if (h != 0) {
            int top = (int) (h - h * crackRatio); //top
            crackTopRect.set(0, 0, w, top);
            crackBottomRect.set(0, h - top, w, h); // btm
            top = (int) (h - h * warnRatio);
            warnTopRect.set(0, crackTopRect.bottom, w, top);
            warnBottomRect.set(0, h - top, w, crackBottomRect.top); // btm

            warnClip.reset();
            warnClip.addRect(warnTopRect, Path.Direction.CW);
            warnClip.addRect(warnBottomRect, Path.Direction.CW);

            crackClip.reset();
            crackClip.addRect(crackTopRect, Path.Direction.CW);
            crackClip.addRect(crackBottomRect, Path.Direction.CW);

            centerRect.set(0, top, w, h - top);
            normalClip.addRect(centerRect, Path.Direction.CW);

            waveRect.set(0, 0, w, h);
        }
    }

    /**
     * Keeps the given references, so the paths drawn are these same objects and later edits to
     * them show on the next draw.
     */
    public void setPaths(Path topPath,Path bottomPath){
        this.topPath = topPath;
        this.bottomPath = bottomPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawClipped(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int top = 0,btm;
        int crackTop  = 0 ;

        if (h != 0) {
            // Float division because waveHeight is a float, e.g. h 57 with waveHeight 100 gives
            // 0.57.
            heightScale = h/waveHeight;
            CourseLogger.i("wjw02","AudioWaveView-onSizeChanged-height_cracking->"+ crackHeight+"-height_warn->"+ warnHeight+"-h->"+h);
            // bands above the crack height, at the top and bottom edges
            if(h > crackHeight) {
                drawCrack = true;
                // Half the excess over crackHeight goes to each edge, e.g. h 90 with crackHeight
                // 79 gives crackTop 5, so the bands are 0–5 and 85–90.
                crackTop = (h - crackHeight) / 2;
                crackTopRect.set(0, 0, w, crackTop);
                btm = h - crackTop;
                crackBottomRect.set(0, btm, w, h);
                crackClip.reset();
                crackClip.addRect(crackTopRect, Path.Direction.CW);
                crackClip.addRect(crackBottomRect, Path.Direction.CW);
            } else {
                drawCrack = false;
            }

            // bands between the warn height and the crack bands
            if (h > warnHeight) {
                drawWarn = true;
                // Warn bands run from crackTop (0 when there is no crack band) to top. h 90 with
                // warnHeight 50 gives top 20 and bands 5–20 and 70–85; h 57 gives top 3 and bands
                // 0–3 and 54–57.
                top = (h - warnHeight) / 2;
                warnTopRect.set(0, crackTop, w, top);
                warnBottomRect.set(0, h - top, w, h - crackTop);
                warnClip.reset();
                warnClip.addRect(warnTopRect, Path.Direction.CW);
                warnClip.addRect(warnBottomRect, Path.Direction.CW);
            } else {
                drawWarn = false;
            }

            // When h is at or below warnHeight, top stays 0 and the centre rect covers the whole
            // height.
            centerRect.set(0, top, w, h - top);
            normalClip.addRect(centerRect, Path.Direction.CW);

            waveRect.set(0, 0, w, h);
        } else {
            drawWarn = false;
            drawCrack = false;
        }
        CourseLogger.i("wjw02","AudioWaveView-onSizeChanged-draw_cracking_mark->"+ drawCrack +"-draw_warn_mark->"+ drawWarn);
    }

    public void setWaveWidth(int width){
        CourseLogger.i("wjw02","AudioWaveView-updateWaveWidth-width_-->"+width);
        // The cast needs the parent to supply RelativeLayout.LayoutParams; the new width applies
        // once requestLayout runs layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = width;
        requestLayout();
    }

    public void setPer(float per) {
        // Maps per linearly onto minWaveHeight..waveHeight: waveHeight 100, minWaveHeight 15 and
        // per 0.5 give 42 + 15 = 57. The new height reaches onSizeChanged after layout, which
        // redoes the bands.
        int height = (int)((waveHeight - minWaveHeight)* per) + minWaveHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.height = height;
        requestLayout();
    }

    /**
     * Dark rounded rectangle with a 4dp corner radius, filling the view.
     */
    public static class BgView extends View {

        private RectF bounds = new RectF();
        private Paint paint = new Paint();

        public BgView(Context context) {
            super(context);
            init();
        }

        private int round;
        public BgView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init(){
            round = ViewUtil.dip2px(getContext(),4);
            paint.setColor(0xff2c2c2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRoundRect(bounds,round,round,paint );
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // A zero height keeps the previous bounds.
            if (h != 0) {
                bounds.set(0, 0, w, h);
            }
        }
    }
}
