/*
 * Draws an audio waveform for the split-screen music strip on top of CutMusicSlideView, using
 * SplitMusicDataController to convert between pixels and time. The part of the wave from the
 * selection start up to the seek mark uses a second paint. setSeekPos and updateSeekMark move that
 * mark. The duration comes from setTimeSel rather than from the audio bean.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.view.frameslide.BitmapUtils;
import com.media.editor.view.frameslide.CutMusicSlideView;

public class SplitCutMusicSlideView extends CutMusicSlideView {

    private Paint seekPaint;
    private Fragment_MusicFrame slideFrame;
    private long lDuration = 0;
    private float density;

    /**
     * density is read before init because init uses it for the seek paint's stroke width.
     */
    public SplitCutMusicSlideView(Context context) {
        super(context);
        seekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        density = getResources().getDisplayMetrics().density;
        init(context);
    }

    public SplitCutMusicSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        density = getResources().getDisplayMetrics().density;
        init(context);
    }

    public SplitCutMusicSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        seekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        density = getResources().getDisplayMetrics().density;
        init(context);
    }

    @Override
    protected void drawOverlay(int startX, int endX, int height, Canvas canvas) {

    }

    @Override
    protected int getWaveHeight() {
        // 20 dp in pixels, using the base class's screenDensity.
        return (int) (screenDensity * 20.0F);
    }

    @Override
    protected void drawWave(BaseAudioBean item, Canvas canvas, int width, int startX, int endX) {
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density / 2);

        // Steps 2 dp per line. The compound assignment truncates the float step on each pass, so
        // at density 2.75 x advances 5 samples, not 5.5. Sample indices are pixel positions minus
        // getBoundDiff, and each line is drawn back at the shifted position. Each line is centred
        // vertically and extends waveLeft[x] each way, or 1 for zero samples so silence stays
        // visible. The end is clamped to the array length.
        if (waveLeft != null && waveLeft.length > 0) {
            int steps = 2;
            int canvasHalfHeight = getHeight() / 2;
            int waveEndX = Math.min(waveLeft.length, endX - getBoundDiff());
            // samples inside the selected range up to the seek mark use the highlight paint
            for (int x = startX - getBoundDiff(); x < waveEndX; x += density * steps) {
                canvas.drawLine(x + getBoundDiff(),
                        (float) (canvasHalfHeight - ((waveLeft[x] == 0) ? 1d : waveLeft[x])),
                        x + getBoundDiff(),
                        (float) (canvasHalfHeight + ((waveLeft[x] == 0) ? 1d : waveLeft[x])),
                        ((x >= dataController.selStartPixel) && (x <= seekPixel)) ? seekPaint : paint);
            }
        }
    }

    @Override
    protected int getBoundDiff() {
        return dataController.getBoundDiff();
    }

    @Override
    protected long getDuration(BaseAudioBean bean) {
        return lDuration;
    }

    @Override
    public void init(Context context) {
        BitmapUtils.loadResources(context);
        // The controller is created only once, so repeated init calls keep its state.
        if (dataController == null) {
            dataController = new SplitMusicDataController(context);
            dataController.init();

        }
        if (visibleWidth == 0) {
            visibleWidth = dataController.getScreenWidth();
        }

        // Replaces the paint built in the constructor with one that has the highlight colour and a
        // half-dp stroke.
        seekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        seekPaint.setColor(0xfffec90d);
        seekPaint.setStyle(Paint.Style.STROKE);
        seekPaint.setStrokeWidth(density / 2);
    }

    /*
     * @param lTimeline 是时间轴的绝地时间
     *                  这里要计算与已选择音乐的相对时间
     */
    @Override
    public void setSeekPos(long lTimeline) {
        if (audioBean != null) {
            // A timeline of 8000 ms, with the audio starting at 5000 ms and a play offset of 1000
            // ms, gives 4000 ms into the audio. A negative result, a time before the audio, leaves
            // the mark where it was.
            long lSeekPos = lTimeline - audioBean.getStartTime() + audioBean.getPlayOffsetTime();
            if (lSeekPos >= 0) {
                seekPixel = (int) dataController.timeToPixel(lSeekPos);
                invalidate();
            }
        }
    }

    /**
     * Moves the seek mark onto the selection start, so the highlighted range shrinks to that
     * single pixel.
     */
    public void updateSeekMark() {
        if (audioBean != null) {
            seekPixel = dataController.selStartPixel;
            invalidate();
        }
    }

    @Override
    public void setSlideFrame(Fragment_MusicFrame slideFrame) {
        this.slideFrame = slideFrame;
    }

    @Override
    public void updateSlideFrames() {
        if (slideFrame != null) {
            slideFrame.setSlideWidth((int) dataController.getTotalWidth());
        }
    }

    public void setTimeSel(long lDuration) {
        this.lDuration = lDuration;
    }

    /**
     * Clears the bean in both the view and its controller so neither keeps the old audio. It then
     * rebinds the controller to this view and resizes the host frame before the audio width is
     * zeroed and the view redraws.
     */
    public void resetSlide() {
        audioBean = null;
        dataController.setAudioBean(null);
        dataController.bindView(this, null, true);
        updateSlideFrames();
        audioPixelWidth = 0;
        invalidate();
    }

}
