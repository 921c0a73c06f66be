/*
 * Draws an audio waveform in three horizontal bands: a middle band in the normal wave colour, and
 * thin top and bottom strips in warnPaint's and cracklPaint's colours for peaks that reach into
 * them. setWaveData or setWaveFromFragment supplies the sample data and switches on waveMode.
 * onSizeChanged fixes a reference height, the vertical scale and the band paths. onDraw then asks
 * WavePainter to work on the two wave paths for the on-screen slice and draws them once per band,
 * clipped to that band. The nested BgView paints a rounded backdrop, and SlowCoverView paints
 * translucent covers with curved inner edges at both ends.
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
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.material.audio.VolumeSlowEditFragment;
import com.media.editor.util.ScreenUtil;
import com.qihoo.qme.wave.WavePainter;

public class AudioWaveView extends View {
    WaveHorizontalScrollView scrollView;
    /**
     * Last value from setPer, passed to WavePainter on every waveMode draw.
     */
    private float percent;
    private Path leftWavePath = new Path();
    private Path rightWavePath = new Path();
    private Paint wavePaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint warnPaint = new Paint();
    private RectF warnTopRect = new RectF();
    private RectF warnBottomRect = new RectF();
    private Paint cracklPaint = new Paint();
    private RectF crackTopRect = new RectF();
    private RectF crackBottomRect = new RectF();
    private RectF viewRect = new RectF();
    private RectF middleRect = new RectF();
    private Path middlePath = new Path();
    private Path warnPath = new Path();
    private Path crackPath = new Path();
    /**
     * warnHeight and crackHeight are these fractions of the reference height: with a reference of
     * 200 px they are 180 and 190, and onSizeChanged sizes the outer strips from how far the
     * current height exceeds them.
     */
    public final float warnRatio = 0.90f;
    public final float crackRatio = 0.95f;
    private int warnHeight;
    private int crackHeight;
    private int cornerRadius;
    /**
     * waveData, waveScale and sampleIndex stay null or zero until setWaveData or
     * setWaveFromFragment runs; waveMode is false until then, so drawWave does not touch them
     * earlier.
     */
    private byte[] waveData;
    private float waveScale;
    private int[] sampleIndex;
    private int leftMargin;
    /**
     * Reference height, taken from the first non-zero size; yScale compares later heights with it.
     */
    private float viewHeight;
    private float yScale = 1.0f;
    /**
     * Static, so it is shared by all instances and rewritten by each init.
     */
    public static int oneDpPx;
    private int screenWidth;
    private boolean showWarnAndCracking = true;
    boolean crackVisible = false;
    boolean warnVisible = false;


    public AudioWaveView(Context context) {
        super(context);
        init();
    }
    /**
     * Chooses between the WavePainter branch and the plain clip in drawWave.
     */
    private boolean waveMode = false;

    public AudioWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        Log.d("mtest","init height: "+getHeight());
        // The dimension value is replaced at once by getHeight(), which is still 0 while the
        // constructor runs, so viewHeight is only known once onSizeChanged calls init again.
        viewHeight = getResources().getDimensionPixelSize(R.dimen.audio_wave_View_height);
        viewHeight = getHeight();
        oneDpPx = ViewUtil.dip2px(getContext(), 1);
        // From the constructors both thresholds are 0; the real values come from the second init
        // run in onSizeChanged.
        warnHeight = (int) (viewHeight * warnRatio);
        crackHeight = (int) (viewHeight * crackRatio);
        // With strips disabled, both thresholds equal the full reference height, so the h >
        // crackHeight and h > warnHeight checks fail at that height and no strips are shown.
        if (!showWarnAndCracking) {
            crackHeight = warnHeight = (int) viewHeight;
        }
        wavePaint.setColor(0xFF2DA67A);
        wavePaint.setAntiAlias(true);
        backgroundPaint.setColor(0XFF2C2C2F);
        backgroundPaint.setAntiAlias(true);
        warnPaint.setColor(0XFFF5C923);
        warnPaint.setAntiAlias(true);
        cracklPaint.setColor(0XFFFF3636);
        cracklPaint.setAntiAlias(true);
        cornerRadius = ViewUtil.dip2px(getContext(), 4);
        // drawWave reads only these paints' colours and draws with wavePaint, so these xfermodes
        // have no effect there.
        warnPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        cracklPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        screenWidth = ScreenUtil.getScreenWidth(getContext());
    }

    protected void drawWave(Canvas canvas) {
        // Screen position is read on every draw, so scrolling changes which part of the wave is
        // processed without any other notification.
        int[] locaions = new int[2];
        getLocationOnScreen(locaions);
        int surfaceX = locaions[0];// 控件在屏幕上的起点
        if (waveMode) {
            int pathOffX;
            // pathOffX is how far the view's left edge has scrolled off the left of the screen: a
            // left edge at screen x -300 gives 300, and one at 40 gives 0.
            if (surfaceX >= 0) {
                pathOffX = 0;
            } else {
                pathOffX = -surfaceX;
            }
            // The two path objects go to WavePainter; whatever they hold after this call is what
            // the three passes below draw.
            WavePainter.drawRealByWidthScaled(waveData, sampleIndex, leftWavePath, rightWavePath, viewHeight, waveScale, screenWidth, pathOffX, getWidth(), percent);
        } else {
            // Without waveMode the clip runs from the view's screen x to the screen width, using
            // that screen x as a view coordinate.
            canvas.clipRect(surfaceX, 0, screenWidth, viewHeight);
        }
        canvas.save();
        wavePaint.setColor(0xFF2DA67A);
        // The clip is set before the scale, so band edges stay in view pixels while the wave is
        // stretched by yScale from the top edge (y = 0).
        canvas.clipPath(middlePath);
        canvas.scale(1, yScale);
        canvas.drawPath(leftWavePath, wavePaint);
        canvas.drawPath(rightWavePath, wavePaint);
        canvas.restore();
        // Warn colour pass, limited to the strips just inside the crack strips.
        if (warnVisible) {
            canvas.save();
            wavePaint.setColor(warnPaint.getColor());
            canvas.clipPath(warnPath);
            canvas.scale(1, yScale);
            canvas.drawPath(leftWavePath, wavePaint);
            canvas.drawPath(rightWavePath, wavePaint);
            canvas.restore();
        }
        // Crack pass comes last, on the outermost strips, and leaves wavePaint set to the crack
        // colour until the next draw resets it.
        if (crackVisible) {
            canvas.save();
            wavePaint.setColor(cracklPaint.getColor());
            canvas.clipPath(crackPath);
            canvas.scale(1, yScale);
            canvas.drawPath(leftWavePath, wavePaint);
            canvas.drawPath(rightWavePath, wavePaint);
            canvas.restore();
        }
    }

    /**
     * 绘制
     * @param canvas
     */
    protected void drawBackground(Canvas canvas) {
        // Fills the view with the background colour, then draws both paths in the normal colour
        // with no band clip or vertical scale.
        canvas.drawColor(0xFF2C2C2F);
        canvas.save();
        wavePaint.setColor(0xFF2DA67A);
        canvas.drawPath(leftWavePath, wavePaint);
        canvas.drawPath(rightWavePath, wavePaint);
        canvas.restore();
    }

    protected void drawWaveOnBackground(Canvas canvas) {
        // CLEAR erases the canvas before the fill; wavePaint is not reset here, so it keeps
        // whatever colour the last drawWave pass left.
        canvas.drawColor( 0, PorterDuff.Mode.CLEAR);
        canvas.drawColor(0xFF2C2C2F);
        canvas.save();
        canvas.drawPath(leftWavePath, wavePaint);
        canvas.drawPath(rightWavePath, wavePaint);
        canvas.restore();
    }

    protected void drawWaveLayers(Canvas canvas) {
        canvas.drawColor( 0, PorterDuff.Mode.CLEAR);
        canvas.save();
        wavePaint.setColor(0xFF2DA67A);
        // The SRC_OVER mode stays on wavePaint for every later draw; each path is drawn three
        // times.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawPath(leftWavePath, wavePaint);
        canvas.drawPath(rightWavePath, wavePaint);
        canvas.drawPath(leftWavePath, wavePaint);
        canvas.drawPath(rightWavePath, wavePaint);
        canvas.drawPath(leftWavePath, wavePaint);
        canvas.drawPath(rightWavePath, wavePaint);

        canvas.restore();
    }


    /**
     * Builds band paths with full-thickness strips rather than halves: with h = 200, crack strips
     * are 0–10 and 190–200, warn strips 10–20 and 180–190, and the middle is 20–180.
     */
    protected void layoutPaths(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(h != 0) {
            int crackHeight = (int) (h - h * crackRatio);
            crackTopRect.set(0, 0, w, crackHeight);
            crackBottomRect.set(0, h - crackHeight, w, h);
            int warnHeight = (int) (h - h * warnRatio);
            warnTopRect.set(0, crackHeight, w, warnHeight);
            warnBottomRect.set(0, h - warnHeight, w, h - crackHeight);

            warnPath.reset();
            warnPath.addRect(warnTopRect, Path.Direction.CW);
            warnPath.addRect(warnBottomRect, Path.Direction.CW);
            crackPath.reset();
            crackPath.addRect(crackTopRect, Path.Direction.CW);
            crackPath.addRect(crackBottomRect, Path.Direction.CW);
            middleRect.set(0,warnHeight, w , h - warnHeight);
            middlePath.addRect(middleRect, Path.Direction.CW);
            viewRect.set(0,0,w,h);
        }
    }

    /**
     * Must run after the view has RelativeLayout.LayoutParams and with a non-null scrollView; it
     * links this view to the scroll view so both refer to the same wave data.
     */
    public void setWaveData(Path leftWavePath, Path rightWavePath, float waveScale, byte[] waveBuffer, int[] sampleIndex, WaveHorizontalScrollView scrollView, boolean waveMode) {
        this.waveMode = waveMode;
        this.waveMode = true;
        if (!this.waveMode) {
            this.leftWavePath = leftWavePath;
            this.rightWavePath = rightWavePath;
        }
        this.waveScale = waveScale;
        this.waveData = waveBuffer;
        this.scrollView = scrollView;
        this.scrollView.setWaveView(this);
        this.sampleIndex = sampleIndex;
        // The cast requires the parent to be a RelativeLayout.
        leftMargin = ((RelativeLayout.LayoutParams) this.getLayoutParams()).leftMargin;
    }
    public void setWaveFromFragment(Path leftWavePath, Path rightWavePath, VolumeSlowEditFragment fragment, WaveHorizontalScrollView scrollView, boolean waveMode) {
        this.waveMode = waveMode;
        this.waveMode = true;
        if (!this.waveMode) {
            this.leftWavePath = leftWavePath;
            this.rightWavePath = rightWavePath;
        }
        // Scale comes from the fragment's static frame width and the samples from its fields, so
        // the fragment must have filled waveBuffer and waveSamples first.
        this.waveScale = VolumeSlowEditFragment.framePx;
        this.waveData = fragment.waveBuffer;
        this.scrollView = scrollView;
        this.scrollView.setWaveView(this);
        this.sampleIndex = fragment.waveSamples;
        leftMargin = ((RelativeLayout.LayoutParams) this.getLayoutParams()).leftMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("mtest","onSizeChanged height: "+getHeight());

        // At the first non-zero size viewHeight is still 0; init now reads getHeight(), which
        // already equals h, and recomputes the thresholds from it.
        if (viewHeight <= 0) {
            init();
        }
        if (h != 0) {
            // yScale is 1 at the first size; if the view later grows from 200 to 400 px it becomes
            // 2.
            yScale = h / viewHeight;
            int cracking_mark = 0;
            int warn_mark = 0;
            CourseLogger.info("wjw02", "AudioWaveView-onSizeChanged-height_cracking->" + crackHeight + "-height_warn->" + warnHeight + "-h->" + h);
            // With a 200 px reference and h = 200, cracking_mark is (200 − 190) / 2 = 5, giving
            // strips 0–5 and 195–200; at h = 400 it is (400 − 190) / 2 = 105.
            if (h > crackHeight) {
                // 通过显示的百分之五5
                crackVisible = true;
                cracking_mark = (h - crackHeight) / 2;
                crackTopRect.set(0, 0, w, cracking_mark);
                crackBottomRect.set(0, h - cracking_mark, w, h);
                crackPath.reset();
                crackPath.addRect(crackTopRect, Path.Direction.CW);
                crackPath.addRect(crackBottomRect, Path.Direction.CW);
            } else {
                crackVisible = false;
            }
            if (h > warnHeight) {
                // 通过显示的百分之10
                warnVisible = true;
                // With h = 200, warn_mark is (200 − 180) / 2 = 10, so the warn strips are 5–10 and
                // 190–195, just inside the crack strips.
                warn_mark = (h - warnHeight) / 2;
                // If the crack strips are hidden, cracking_mark is 0 and the warn strips start at
                // the edges.
                warnTopRect.set(0, cracking_mark, w, warn_mark);
                warnBottomRect.set(0, h - warn_mark, w, h - cracking_mark);
                warnPath.reset();
                warnPath.addRect(warnTopRect, Path.Direction.CW);
                warnPath.addRect(warnBottomRect, Path.Direction.CW);

            } else {
                warnVisible = false;
            }
            // The middle band lies between the warn strips, or covers the full height when
            // warn_mark is 0 (20–180 in a 200 px view only when warn is hidden would it be 0–200).
            middleRect.set(0, warn_mark, w, h - warn_mark);
            middlePath.reset();
            middlePath.addRect(middleRect, Path.Direction.CW);
            viewRect.set(0, 0, w, h);
        } else {
            // A zero height hides both strips; the middle path keeps its previous rectangle.
            crackVisible = false;
            warnVisible = false;
        }
        // 当高度变化的时候
        invalidate();

        CourseLogger.info("wjw02", "AudioWaveView-onSizeChanged-draw_cracking_mark->" + crackVisible + "-draw_warn_mark->" + warnVisible+ "-y_per->" + yScale);

    }

    /**
     * Needs RelativeLayout.LayoutParams; requestLayout triggers a new layout pass, which reaches
     * onSizeChanged if the size actually changes.
     */
    public void setWaveWidth(int width) {
        CourseLogger.info("wjw02", "AudioWaveView-updateWaveWidth-width_-->" + width);
        ((RelativeLayout.LayoutParams) this.getLayoutParams()).width = width;
        requestLayout();
    }

    /**
     * Redraws at once so the new value reaches WavePainter on the next frame.
     */
    public void setPer(float per) {
        this.percent = per;
        invalidate();
    }

    /**
     * Only the thresholds change here; visibility flags and strip paths are recomputed at the next
     * onSizeChanged, and nothing is invalidated. Passing true leaves the current thresholds as
     * they are.
     */
    public void setShowWarnAndCracking(boolean showWarnAndCracking) {
        this.showWarnAndCracking = showWarnAndCracking;
        if (!showWarnAndCracking) {
            warnHeight = getHeight();
            crackHeight = getHeight();
        }
    }

    /**
     * Rounded rectangle in the background colour that fills the whole view.
     */
    public static class BgView extends View {
        private RectF bounds = new RectF();
        private Paint paint = new Paint();
        private int cornerRadius;

        public BgView(Context context) {
            super(context);
            init();
        }

        public BgView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {

            cornerRadius = ViewUtil.dip2px(getContext(), 4);
            paint.setColor(0XFF2C2C2F);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // bounds keeps its last size when the height is 0.
            if (h != 0) {
                bounds.set(0, 0, w, h);
            }
            // Redraws only on width changes.
            if (w != oldw) {
                invalidate();
            }
        }
    }

    /**
     * Dark translucent covers at the left and right ends, each with a rounded outer corner and a
     * concave inner edge outlined by a thin stroke.
     */
    public static class SlowCoverView extends View {
        private Path leftPath = new Path();
        private Paint fillPaint = new Paint();
        private Path rightPath = new Path();
        private Paint strokePaint = new Paint();
        private int cornerRadius;
        private Path leftEdgePath = new Path();
        private Path rightEdgePath = new Path();
        /**
         * Saved so onSizeChanged can rebuild both paths at the new size.
         */
        int leftWidth;
        int rightWidth;

        public SlowCoverView(Context context) {
            super(context);
            init();
        }

        public SlowCoverView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            cornerRadius = ViewUtil.dip2px(getContext(), 4);
            fillPaint.setColor(0x66000000);
            fillPaint.setAntiAlias(true);
            strokePaint.setColor(0x33ffffff);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(ViewUtil.dip2px(getContext(), 0.5f));
            strokePaint.setStyle(Paint.Style.STROKE);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(leftPath, fillPaint);
            canvas.drawPath(rightPath, fillPaint);
            canvas.drawPath(leftEdgePath, strokePaint);
            canvas.drawPath(rightEdgePath, strokePaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Both paths depend on the view's size, so they are rebuilt here; a change in height
            // alone does not rebuild them.
            if (w != oldw) {
                setLeftPath(leftWidth);
                setRightPath(rightWidth);
                invalidate();
            }
        }

        /**
         * Before layout getHeight() is 0 and the path collapses, so the width is stored and
         * reapplied by onSizeChanged.
         */
        public void setLeftPath(int width) {
            leftWidth = width;
            int w = width;
            // Control x for the inner curve: a 30 px cover has its curve bulging toward x = 10.
            int offsetDistance = w / 3;
            int h = getHeight() / 2;
            leftPath.reset();
            leftPath.moveTo(0, h);
            leftPath.lineTo(0, cornerRadius);
            // When the cover is no wider than the corner radius, the corner curve ends directly at
            // the cover width and the straight top edge is left out.
            if (w > cornerRadius) {
                leftPath.quadTo(0, 0, cornerRadius, 0);
                leftPath.lineTo(w, 0);
            } else {
                leftPath.quadTo(0, 0, w, 0);
            }
            // Inner edge, top half: from the cover's top corner it curves back to the left edge at
            // mid height, so the fill narrows toward the middle.
            leftPath.quadTo(offsetDistance, 0, 0, h);
            if (w > cornerRadius) {
                leftPath.quadTo(offsetDistance, getHeight(), w, getHeight());
                leftPath.lineTo(cornerRadius, getHeight());
            } else {
                leftPath.quadTo(offsetDistance, getHeight(), w, getHeight());
            }
            leftPath.quadTo(0, getHeight(), 0, getHeight() - cornerRadius);
            leftPath.close();

            // Open stroke along only the inner curve, from the top corner through mid height to
            // the bottom corner.
            leftEdgePath.reset();
            leftEdgePath.moveTo(w, 0);
            leftEdgePath.quadTo(offsetDistance, 0, 0, h);
            leftEdgePath.quadTo(offsetDistance, getHeight(), w, getHeight());
            invalidate();
        }

        /**
         * Mirror of setLeftPath, measured from getWidth(), so it also needs a laid-out view.
         */
        public void setRightPath(int width) {
            rightWidth = width;
            int w = getWidth();
            int h = getHeight();
            // Control x lies a third of the cover width in from the right edge: a 300 px view with
            // a 30 px cover gives 290.
            int offsetDistance = w - width / 3;
            int horizontalOffset = h / 2;
            rightPath.reset();
            rightPath.moveTo(w, horizontalOffset);
            rightPath.lineTo(w, cornerRadius);
            // Same corner-radius case as on the left: a narrow cover curves straight to its inner
            // edge at w − width.
            if (width > cornerRadius) {
                rightPath.quadTo(w, 0, w - cornerRadius, 0);
                rightPath.lineTo(w - width, 0);
            } else {
                rightPath.quadTo(w, 0, w - width, 0);
            }
            rightPath.quadTo(offsetDistance, 0, w, horizontalOffset);
            if (width > cornerRadius) {
                rightPath.quadTo(offsetDistance, getHeight(), w - width, getHeight());
                rightPath.lineTo(w - cornerRadius, getHeight());
            } else {
                rightPath.quadTo(offsetDistance, getHeight(), w - width, getHeight());
            }
            rightPath.quadTo(w, getHeight(), w, getHeight() - cornerRadius);
            rightPath.close();

            rightEdgePath.reset();
            rightEdgePath.moveTo(w - width, 0);
            rightEdgePath.quadTo(offsetDistance, 0, w, horizontalOffset);
            rightEdgePath.quadTo(offsetDistance, getHeight(), w - width, getHeight());
            invalidate();
        }
    }
}
