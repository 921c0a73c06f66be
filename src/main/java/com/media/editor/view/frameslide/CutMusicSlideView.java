/*
 * Draws one audio clip as a strip for cutting. The strip has a rounded dark background with a
 * green waveform, a frame nine-patch around the clip, a duration label, a tint over the played
 * part and dimming outside the frame. A StickerSlideTimeline turns times into pixels: setAudioData
 * or reloadAudio configure it from the clip duration, set audioPixelWidth, then fill waveLeft and
 * waveRight from WaveLevel bytes that are either cached or loaded asynchronously. Scroll callbacks
 * update scrollOffset and visibleWidth, and onDraw combines them with the timeline positions,
 * offset by a left margin of visibleWidth / boundDivisor.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.AudioCutDialogFragment;
import com.media.editor.simpleEdit.split.Fragment_MusicFrame;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.data.StickerObject;
import com.media.editor.view.OnSlideScrollListener;
import com.qihoo.vue.internal.controller.WaveLevel;

import java.util.HashMap;
import java.util.Map;

public class CutMusicSlideView extends LinearLayout implements OnSlideScrollListener {
    protected final float density;
    protected StickerSlideTimeline dataController;
    protected BaseAudioBean audioBean;
    /**
     * Scroll position and width of the visible window in pixels, both set by onSlideScrollChanged;
     * visibleWidth falls back to the controller's screen width in init.
     */
    public int visibleWidth, scrollOffset;
    private boolean highlighted;
    /**
     * Pixel width of the clip's trimmed length (end minus start), which sizes the frame in
     * drawOverlay.
     */
    protected int audioPixelWidth;
    /**
     * Pixel width of the played part measured from the clip start; 0 draws no played tint.
     */
    protected int seekPixel = 0;
    protected Paint paint;
    /**
     * Static, so it sets the margin for every instance: with 5 and a 1000 px window the margin is
     * 200 px.
     */
    public static int boundDivisor = 5;
    /**
     * Per-pixel amplitudes of the left and right channels, already scaled to pixels by
     * loadWaveform; entry i is drawn at x = margin + i.
     */
    protected double[] waveLeft, waveRight;
    private AudioCutDialogFragment cutDialogFragment;
    private Fragment_MusicFrame musicFrameFragment;
    /**
     * Reset and reused by drawWave, then replaced in drawOverlay for the label box; onDraw runs
     * them in that order, so the two uses never overlap.
     */
    Path wavePath = new Path();
    float[] cornerRadii = new float[]{(float) 10, (float) 10, (float) 0, (float) 0, (float) 10, (float) 10, (float) 0, (float) 0};

    public CutMusicSlideView(Context context) {
        super(context);
        density = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        audioBean = null;
        visibleWidth = 0;
        scrollOffset = 0;
        audioPixelWidth = 0;
        // Each constructor resets state the same way before init, so init always sees visibleWidth
        // 0 and takes the controller's screen width.
        init(context);
    }

    /**
     * 通过clippath处理四角的圆度
     */
    private void drawClipBackground(BaseAudioBean audioBean,Canvas canvas, int top, int start, int end) {
        // The rounded clip is saved and restored around the background and waveform only, so the
        // frame drawn later in drawOverlay is not clipped.
        canvas.save();
        Path path = new Path();
        path.addRoundRect(start, top, end, getHeight() - top, 5, 5, Path.Direction.CCW);
        canvas.clipPath(path);
        paint.setColor(Color.parseColor("#2c2c2f"));
        paint.setAntiAlias(true);
        // This FILL style is still set on the shared paint when drawWave fills its path.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(start, top, end, getHeight()-top), paint);
        drawWave(audioBean, canvas, top, start, end);
        canvas.restore();
    }


    protected void drawOverlay(int x1, int x2, int top, Canvas canvas) {
        int clipX1, clipX2;

        // dx0 is the clip's left edge: margin plus scroll. The frame reaches 2dp past each end,
        // e.g. density 2, margin 200, scroll 0 and width 600 give dx1 = 196 and dx2 = 196 + 600 +
        // 8 = 804.
        int dx0 = getBoundDiff() + scrollOffset;
        int dx1 = (int) (dx0 - 2 * density);
        int dx2 = (int) (dx1 + audioPixelWidth + 4 * density); // 扩展区域宽度，两边各2dp
        Rect clipRect = new Rect(dx1, 0, dx2, getHeight());
        canvas.save();
        // Only the part of the frame inside the visible window is drawn.
        canvas.clipRect(scrollOffset, clipRect.top, scrollOffset + visibleWidth,
                clipRect.bottom);
        BitmapUtils.musicCutFramePatch.draw(canvas, clipRect);
        canvas.restore();

        Paint paintText = new Paint();
        Rect rect = new Rect();
        paintText.setAntiAlias(true);
        paintText.setTextSize(density * 11);
        String nOffsetStr;
        // Lengths of 500 or more go through formatSeconds; shorter ones show a count of 40-unit
        // steps with an f suffix, e.g. 320 becomes 8f.
        if ((int) getDuration(audioBean) >= 500) {
            nOffsetStr = TimeFormatUtil.formatSeconds((int) getDuration(audioBean));
        } else {
            nOffsetStr = String.format("%df", getDuration(audioBean) / 40);
        }
        if(nOffsetStr!=null && nOffsetStr.length()!=0){
            // Bounds are measured at 11dp, before the size drops to 10dp, and the box adds 6dp to
            // that width and height.
            paintText.getTextBounds(nOffsetStr, 0, nOffsetStr.length(), rect);
            float textLen = rect.width() + 6 * density;
            float textHeight = rect.height() + 6 * density;

            wavePath = new Path();
            paintText.setStyle(Paint.Style.FILL);
            paintText.setTextSize(10 * density);
            paintText.setColor(Color.parseColor("#14ffffff"));
            // The label box is right-aligned 4dp inside the frame's right edge and 2dp below its
            // top.
            wavePath.addRoundRect(dx2 - 4 * density - textLen, clipRect.top + 2 * density, dx2 - 4 * density, clipRect.top + 2 * density + textHeight,2 * density,2*density, Path.Direction.CW);
            canvas.drawPath(wavePath,paintText);

            paintText.setColor(Color.WHITE);
            // rect.top is negative for text above the baseline, so subtracting it puts the text's
            // top 3dp inside the box.
            canvas.drawText(nOffsetStr, (int) (dx2 - 2 * density - textLen + 3 * density), (int) (clipRect.top + 2 * density + 3 * density - rect.top), paintText);
        }
        // setSeekPos only sets this for positions at or after the clip start; zero or less draws
        // nothing.
        if (seekPixel > 0) {
            paint.setColor(Color.parseColor("#302c2c2f"));
            // seekPixel从扩展区域起点 + 2dp处开始
            Rect seekRect = new Rect((int) (dx1 + 2 * density), top, (int) (dx1 + 2 * density + seekPixel), getHeight() - top);
            canvas.drawRect(seekRect, paint);
        }
        // Highlighted views get a faint light tint outside the frame, others a half-opaque dark
        // one.
        if (this.highlighted) {
            paint.setColor(Color.parseColor("#14ffffff"));
        } else {
            paint.setColor(Color.parseColor("#80000000"));
        }
        // The left rect runs from x1 to the smaller of dx1 and x1 plus the frame width, and is
        // drawn only when that end lies right of x1.
        clipX1 = Math.min(dx1, dx2 - dx1 + x1);
        if (x1 < clipX1) {
            canvas.drawRect(new Rect(x1, top, clipX1, getHeight() - top), paint);
        }
        // The right rect starts at dx2, or at x1 when the clip range begins past the frame.
        clipX2 = Math.max(dx2, x1);
        canvas.drawRect(new Rect(clipX2, top, x2, getHeight() - top), paint);
    }

    /**
     * Integer division, so a 1000 px window with divisor 5 gives 200.
     */
    protected int getBoundDiff() {
        return visibleWidth / boundDivisor;
    }

    protected void drawWave(BaseAudioBean audioBean,Canvas c, int t, int x1, int x2) {
        // The arrays are null before any load or when the timeline had no pixel width, and nothing
        // is drawn then.
        if (waveLeft != null && waveLeft.length > 0) {
            c.save();
            wavePath.reset();
            wavePath.moveTo(x1, getHeight() / 2);
            // Stops at the end of the data or at the right edge x2, turned into an array index by
            // taking off the margin.
            int x = Math.min(waveLeft.length, x2 - getBoundDiff());
            boolean wF = false;
            // Upper outline: entry i sits at x = margin + i and rises half its amplitude above the
            // midline, so an amplitude of 56dp peaks 28dp up.
            for (int i = x1 - getBoundDiff(); i < x; i++) {
                wavePath.lineTo(getBoundDiff()+i,(getHeight() - (int) waveLeft[i]) / 2);
                if (waveLeft[i] > 0){
                    wF = true;
                }
            }
            wavePath.lineTo(getBoundDiff() + x - 1, getHeight() / 2);
            wavePath.lineTo(x1, getHeight() / 2);
            wavePath.moveTo(x1, getHeight() / 2);
            // The lower outline mirrors the right channel below the midline from the same start.
            for (int i = x1 - getBoundDiff(); i < x; i++) {
                wavePath.lineTo(getBoundDiff()+i,(float) (getHeight() + waveRight[i]) / 2);
                if (waveRight[i] > 0){
                    wF = true;
                }
            }
            wavePath.lineTo(x + visibleWidth / 2 - 1, getHeight() / 2);
            // When every sample is zero, as with arrays built before the wave bytes arrive, a flat
            // grey bar replaces the path.
            if (wF){
                paint.setColor(Color.parseColor("#20AB7A"));
                c.drawPath(wavePath,paint);
            }else {
                paint.setColor(Color.parseColor("#FF353538"));
                c.drawRect(new Rect(x1,t,x2,getHeight()-t),paint);
            }
            c.restore();
        }
    }

    /**
     * Full scale for amplitudes: a byte of 255 becomes 255/256 of 56dp.
     */
    protected int getWaveHeight() {
        return (int) (56 * density);
    }

    public TimelineView getDataController() {
        return dataController;
    }

    public CutMusicSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        audioBean = null;
        visibleWidth = 0;
        scrollOffset = 0;
        audioPixelWidth = 0;
        init(context);
    }

    public CutMusicSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        audioBean = null;
        visibleWidth = 0;
        scrollOffset = 0;
        audioPixelWidth = 0;
        init(context);
    }

    public void init(Context context) {
        BitmapUtils.loadResources(context);
        if (dataController == null) {
            dataController = new StickerSlideTimeline(context);
            dataController.enableCompactMode();
        }
        if (visibleWidth == 0)
            visibleWidth = dataController.getScreenWidth();
    }

    //波形图刷新的时机：设置音乐、重新加载音频
    public void loadWaveform(boolean back) {
        // Cleared first, so the early return leaves null arrays and drawWave skips drawing.
        waveLeft = waveRight = null;
        int resolution = (int) dataController.timeToPixel();
        if (resolution <= 0) return;
        dataController.updateScale();
        waveLeft = new double[resolution];
        waveRight = new double[resolution];

        final BaseAudioBean audioBean = this.audioBean;
        final byte[] wave = WaveLevel.getInstance().getMusicWave(this.audioBean.getFilePath());
        if (wave != null && wave.length > 0) {
            // The first half of the bytes holds the left channel and the second half the right, so
            // sample v pairs wave[v] with wave[v + half].
            int half = wave.length / 2;
            long aDuration = audioBean.getOrgDuration();
            if (aDuration > 0) {
                // Maps pixel to sample: 3000 samples per channel over 600 px give xscale 5, so
                // pixel 10 reads sample 50.
                double xscale = (double) half / dataController.toPixels(aDuration);
                int st = (int) dataController.toPixels(0);
                int dur = (int) Math.min(st + dataController.toPixels(audioBean.getOrgDuration()), waveLeft.length);
                dataController.toPixels(audioBean.getPlayOffsetTime());
                for (int i = st; i < dur; i++) {
                    int v = (int) (xscale * i);
                    // Pixels whose sample falls outside one channel's half are skipped and stay 0.
                    if (v < 0 || v >= half) {
                        continue;
                    }
                    byte left = wave[v];
                    byte right = wave[v + half];
                    if (i >= 0 && i < resolution) {
                        // Bytes are read unsigned and divided by 256, giving 0 to just under 1.
                        waveLeft[i] = (double) (left & 0xFF) / 256;
                        waveRight[i] = (double) (right & 0xFF) / 256;
                    }
                }
            }
        }

        if (waveLeft != null && waveLeft.length > 0) {
            // Every entry is scaled to pixels; entries never written stay 0.
            double r = getWaveHeight();
            for (int i = 0; i < waveLeft.length; i++) {
                waveLeft[i] *= r;
                waveRight[i] *= r;
            }
        }
        invalidate();
    }

    public CutMusicSlideView setHighlighted(boolean high) {
        this.highlighted = high;
        return this;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        final int top = (int) (2 * density);
        // sx is the left edge of the drawn range and is never left of the margin; ex is one window
        // width to its right.
        int sx = Math.max(scrollOffset, getBoundDiff()), ex = sx + visibleWidth;
        // x1 and x2 are the clip's start and end from the timeline. The background is drawn when
        // either end lies inside the window widened by the margin plus an eighth of its width, or
        // when the clip spans it; with sx 200 and width 1000 the limit is 200 + 1000 + 200 + 125 =
        // 1525.
        long x1 = dataController.timeToX(0), x2 = dataController.timeToX(audioBean.getOrgDuration());

        // visible range
        if ((x1 >= sx && x1 < visibleWidth + sx + getBoundDiff() + visibleWidth / 8)
                || (x2 > sx && x2 < visibleWidth + sx + getBoundDiff() + visibleWidth / 8)
                || (x1 < sx && x2 > (sx + visibleWidth + getBoundDiff() + visibleWidth / 8))) {
            // Clamping to [sx, ex] keeps the background and waveform within one window width.
            x1 = Math.max(x1, sx);
            x2 = Math.min(x2, ex);
            drawClipBackground(audioBean, canvas, top, (int) x1, (int) x2);
        }
        // The overlay is drawn even when the clip is off screen, with the unclamped ends in that
        // case.
        drawOverlay((int) x1, (int) x2, top, canvas);
    }

    @Override
    public void onPointerDown(MotionEvent event) {

    }

    @Override
    public void onPointerMove(MotionEvent event) {

    }

    @Override
    public void onPointerUp(MotionEvent event) {

    }

    @Override
    public void onSlideScrollChanged(final int scrollX, final int screenWidth, int vScrollX) {
        // Pushes the scroll as the controller's playhead and the width as its screen width before
        // redrawing.
        this.scrollOffset = scrollX;
        dataController.setPlayhead(scrollOffset);
        this.visibleWidth = screenWidth;
        dataController.setScreenWidth(visibleWidth);
        invalidate();
    }

    /**
     * A null clip gives 0.
     */
    protected long getDuration(BaseAudioBean audio){
        if(null == audio){
            return 0;
        }
        return audio.getEndTime() - audio.getStartTime();
    }

    public void setAudioData(BaseAudioBean audioSticker) {
        this.audioBean = audioSticker;
        // Timebase width is the window less both margins, e.g. 1000 - 2 * 200 = 600.
        dataController.timebase.configure(getDuration(this.audioBean), visibleWidth - getBoundDiff() * 2, -1);
        Map<Integer, StickerObject> extra = new HashMap<Integer, StickerObject>();
        // The clip is registered with the controller, keyed by its hashCode, before layoutClips
        // runs.
        extra.put(audioSticker.hashCode(), this.audioBean);
        dataController.setExtraStickers(extra);
        dataController.layoutClips(this, null, true);// relayout
        updateSlideFrames();// update frame width
        // Computed after the relayout, so it uses the newly configured timebase.
        audioPixelWidth = (int) (dataController.toPixels(getDuration(this.audioBean)));

        // With no cached wave: if a load is already running, its callback is swapped for this
        // view's listener; otherwise arrays without wave data are built now and an async load
        // starts.
        if(null == WaveLevel.getInstance().getMusicWave(audioSticker.getFilePath())){
            CutMusicWaveListener listener = new CutMusicWaveListener(this);
            if(WaveLevel.getInstance().isWaveLoading()){
                WaveLevel.getInstance().replaceCallback(listener);
            }else{
                //preloading
                loadWaveform(true);
                WaveLevel.getInstance().getMusicWaveAsync(audioSticker.getFilePath(),
                        listener);

            }
        }else{
            loadWaveform(false);
        }

        // Scale and slide width are refreshed again after the waveform step, which also calls
        // updateScale.
        dataController.updateScale();
        updateSlideFrames();
        invalidate();
    }

    public void updateSlideFrames() {
        if (cutDialogFragment != null) {
            // Each attached fragment receives the controller's timeToPixel value as its slide
            // width.
            cutDialogFragment.updateSlideWidth((int) dataController.timeToPixel());
        }
        if (musicFrameFragment != null) {
            musicFrameFragment.updateSlideWidth((int) dataController.timeToPixel());
        }
    }

    /**
     * The two setters exclude each other: setting one fragment clears the other, so only one
     * receives width updates.
     */
    public void setSlideFrame(AudioCutDialogFragment slideFrame) {
        this.cutDialogFragment = slideFrame;
        this.musicFrameFragment = null;
    }

    public void setSlideFrame(Fragment_MusicFrame slideFrame) {
        this.musicFrameFragment = slideFrame;
        this.cutDialogFragment = null;
    }

    /**
     * 根据播放位置更新已播放区域
     * @param position
     */
    public void setSeekPos(long position) {
        if (audioBean != null) {
            // The position is made relative to the clip start; positions before it leave seekPixel
            // unchanged.
            position -= audioBean.getStartTime();
            if (position >= 0) {
                seekPixel = (int) dataController.toPixels(position);
                invalidate();
            }
        }
    }

    public void reloadAudio() {
        if (audioBean != null) {
            // Repeats setAudioData's layout steps for the current clip, then rebuilds the waveform
            // only from what WaveLevel has cached.
            dataController.timebase.configure(getDuration(audioBean), visibleWidth - getBoundDiff() * 2, -1);
            dataController.layoutClips(this, null, true);
            updateSlideFrames();// update frame width
            audioPixelWidth = (int) (dataController.toPixels(getDuration(audioBean)));
            loadWaveform(false);
        }
    }
}
