/*
 * Draws an audio waveform in a strip between two draggable handles and reports the chosen span in
 * pixels to a TrimListener. The first measure with a nonzero width fixes width and height and runs
 * init(), which places the handles at 0 and width and sizes the wave area. computeWaveData, which
 * needs the bean from setAudioData, turns wave bytes into height and x arrays that onDraw paints.
 * A gesture runs down, move, up: updateDragTarget picks a handle, onTouchMove shifts the handle
 * positions by the step since the last event under clamps and gap limits, then redraws and calls
 * onRangeChanged.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.media.editor.R;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.util.ScreenUtil;
import com.qihoo.vue.internal.controller.WaveLevel;
import common.logger.Logger2;

/**
 * 音乐裁剪视图：绘制音乐波形，可拖动左右丝带或整体移动来选择片段
 */
public class MusicTrimFixWaveView extends LinearLayout {

    protected final float density = getContext().getResources().getDisplayMetrics().density;
    /**
     * Pixel width of the nine-patch bitmap; stays 0 if the resource has no nine-patch chunk.
     */
    private int dragHandleWidth; // 丝带宽度
    private NinePatch handleNinePatch; //选中丝带背景图片
    private RectF backgroundRect;
    private Rect selectionRect;
    /**
     * One thirty-third of the handle width, used to pull the cleared window slightly under each
     * handle.
     */
    private float handleInset;
    float dragHandleHalf; //丝带半宽
    private Paint maskPaint;
    private Paint clearPaint;
    /**
     * Both handle positions are -1 until init() sets them to 0 and the view width, once a size is
     * known.
     */
    private int dragLeftPos = -1;    //左丝带位置
    private int dragRightPos = -1;   //右丝带位置
    protected boolean dragging;
    protected boolean draggingLeft;
    protected boolean draggingRight;
    protected boolean dragMoved;
    protected BaseAudioBean audioBean = null;
    /**
     * Pixels the wave may span: width minus the handle width less the inset, e.g. 1000 - (33 - 1)
     * = 968.
     */
    protected float waveTotalWidth;
    protected Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path wavePath = new Path();
    protected long audioDuration;
    protected boolean waveLoaded = false;
    protected int width;
    protected int height;
    protected float wavePixelRatio;
    /**
     * Reset after each applied move, so every move step is measured from the previous event, not
     * from the first touch.
     */
    protected float touchDownX;
    protected float dragDeltaX;
    protected TrimListener listener;
    /**
     * Set after the first measure with a nonzero width, so later measures never change width or
     * height.
     */
    private boolean sized = false;
    private boolean initialized = false;

    private final int defaultFlag = 1;
    private Context context;
    protected byte[] waveData;

    /**
     * These three arrays are parallel, one entry per drawn column; x values are offsets from the
     * left drawing margin.
     */
    private double[] waveTopHeights; //波形的高度
    private double[] waveBottomHeights; //波形的高度
    private double[] waveXPositions; //波形的x轴列表
    /**
     * Set in init(Context) to 30 dp plus half a handle; when 0 the handles only keep one handle
     * width apart.
     */
    private int minHandleGap; // 左右丝带的最小间隔
    /**
     * While 0, the max-gap checks in onTouchMove are skipped.
     */
    private int maxHandleGap; // 左右丝带的最大间隔

    private int verticalPadding = 0; // 上下padding

    protected StickerSlideTimeline waveSource;

    /**
     * Tells the listener, in onRangeChanged, whether the left handle, the right handle or both
     * moved.
     */
    public enum DragEnum {
        MOVE(1, "整体移动"),
        DRAG_LEFT(2, "左把手移动"),
        DRAG_RIGHT(3, "右把手移动");

        private int id;
        private String name;

        DragEnum(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setDate(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Run on finger up so the next gesture starts with no handle selected and no pending movement.
     */
    private void resetDragState() {
        draggingLeft = false;
        draggingRight = false;
        dragging = false;
        dragMoved = false;
        dragDeltaX = 0f;
    }

    private void setSizeAndInit(int width, int height) {
        this.width = width;
        this.height = height;
        if (!initialized) {
            init();
        }
    }

    /**
     * Whether a handle was hit decides which listener call fires: onHandleDown for a handle,
     * onBodyDown for anything else.
     */
    protected void onTouchDown(MotionEvent e) {
        dragMoved = false;
        touchDownX = e.getX();
        updateDragTarget(touchDownX);
        if (listener != null) {
            if (dragging) {
                listener.onHandleDown();
            } else {
                listener.onBodyDown();
            }
        }
    }

    /**
     * Positions are ints and dragDeltaX is a float, so each += truncates the sum, e.g. 100 + 0.6
     * gives 100 but 100 - 0.6 gives 99.
     */
    protected void onTouchMove(MotionEvent e) {
        if (!dragging) return;

        float x = 0; // 移动的距离
        // Finger moved left since the last event.
        if (e.getX() - touchDownX < 0) {
            x = e.getX() - touchDownX;
            dragDeltaX = x;
            if (draggingLeft) {
                // 最大间隔大于0，则施行最大间隔逻辑
                if (maxHandleGap > 0) {
                    // 右丝带位置 - x（坐标长度） - 左丝带位置
                    if (dragRightPos - (dragDeltaX + dragLeftPos) > maxHandleGap) {
                        // This only notifies; the left handle still moves on by the clamped delta
                        // below.
                        if (listener != null) {
                            listener.onMaxGapReached();
                        }
                    }
                }
                // A left handle already at 0 cannot go further left, so the event is ignored and
                // touchDownX stays put.
                if (dragLeftPos == 0) {
                    return;
                }
                // Clamp at the left edge, e.g. left 5 and delta -12 becomes -5, leaving the handle
                // at 0.
                if (dragLeftPos + dragDeltaX < 0) {
                    dragDeltaX = -dragLeftPos;// 真正的坐标是负的
                }
                if (dragDeltaX == 0) {
                    return;
                }
                dragLeftPos += dragDeltaX;
            } else if (draggingRight) {
                // 同样，最小间隔如果大于0，有其用处
                if (minHandleGap > 0) {
                    // 右丝带位置 + X（坐标一般是负） - 左丝带位置
                    if (dragRightPos + dragDeltaX - dragLeftPos < minHandleGap) {
                        // The right handle stays put this event, but control still falls through
                        // to redraw, reset touchDownX and report the range.
                        if (listener != null) {
                            listener.onMinGapReached();
                        }
                    } else {
                        dragRightPos += dragDeltaX;
                    }
                } else {
                    // Keep the handles one handle width apart, e.g. left 100, right 200, width 33,
                    // delta -80: 20 < 33, so delta becomes -67 and right ends at 133.
                    if (dragRightPos + dragDeltaX - dragLeftPos < dragHandleWidth) {
                        dragDeltaX = dragHandleWidth + dragLeftPos - dragRightPos;
                    }
                    if (dragDeltaX == 0) {
                        return;
                    }
                    dragRightPos += dragDeltaX;
                }

            } else {
                // Both handles move together; only the left edge bounds a leftward move.
                if (dragLeftPos == 0) {
                    return;
                }
                if (dragLeftPos + dragDeltaX < 0) {
                    dragDeltaX = -dragLeftPos;
                }
                if (dragDeltaX == 0) {
                    return;
                }
                dragLeftPos += dragDeltaX;
                dragRightPos += dragDeltaX;
            }
        } else {
            // Finger moved right (or not at all) since the last event.
            x = e.getX() - touchDownX;
            dragDeltaX = x;
            if (draggingLeft) {
                // 同样，最小间隔如果大于0，有其用处
                if (minHandleGap > 0) {
                    // 右丝带位置 - (左丝带位置 + X)
                    if (dragRightPos - (dragLeftPos + dragDeltaX) < minHandleGap) {
                        if (listener != null) {
                            listener.onMinGapReached();
                        }
                    } else {
                        dragLeftPos += dragDeltaX;
                    }
                } else {
                    // 如果小于丝带宽度
                    if (dragRightPos - (dragLeftPos + dragDeltaX) < dragHandleWidth) {
                        // Same rule mirrored, e.g. left 100, right 200, width 33, delta 80: delta
                        // becomes 67 and left ends at 167.
                        dragDeltaX = dragRightPos - dragHandleWidth - dragLeftPos;
                    }
                    if (dragDeltaX == 0) {
                        return;
                    }
                    dragLeftPos += dragDeltaX;
                }

            } else if (draggingRight) {
                if (maxHandleGap > 0) {
                    // 右丝带位置 + x（坐标长度） - 左丝带位置
                    if (dragRightPos + dragDeltaX - dragLeftPos > maxHandleGap) {
                        if (listener != null) {
                            listener.onMaxGapReached();
                        }
                    }
                }
                // A right handle already at the view width ignores further rightward moves.
                if (dragRightPos == width) {
                    return;
                }
                // Clamp at the right edge, e.g. width 1000, right 990, delta 25 becomes 10.
                if (dragRightPos + dragDeltaX > width) {
                    dragDeltaX = width - dragRightPos;
                }
                if (dragDeltaX == 0) {
                    return;
                }
                dragRightPos += dragDeltaX;
            } else {
                // A whole-span move to the right is bounded only by the right edge; the left
                // handle shifts by the same delta.
                if (dragRightPos == width) {
                    return;
                }
                if (dragRightPos + dragDeltaX > width) {
                    dragDeltaX = width - dragRightPos;
                }
                if (dragDeltaX == 0) {
                    return;
                }
                dragLeftPos += dragDeltaX;
                dragRightPos += dragDeltaX;
            }
        }
        Logger2.e("mtest", "dragHandleLeft: " + dragLeftPos + " dragHandleRight: " + dragRightPos);
        invalidate();
        // Taking the new baseline only after a move was applied means ignored events keep
        // accumulating distance from the old point.
        touchDownX = e.getX();
        if (listener != null) {
            DragEnum dragEnum = DragEnum.MOVE;
            if (draggingLeft) {
                dragEnum = DragEnum.DRAG_LEFT;
            } else if (draggingRight) {
                dragEnum = DragEnum.DRAG_RIGHT;
            }
            listener.onRangeChanged(width, dragLeftPos, dragRightPos, dragEnum);
        }
        dragMoved = true;
    }

    /**
     * onHandleUp needs both a handle hit and at least one move step that reached the end of
     * onTouchMove; every other release is reported as idle.
     */
    protected void onTouchUp(MotionEvent e) {
        if (listener != null) {
            if (dragging && dragMoved) {
                listener.onHandleUp();
            } else {
                listener.onTouchUpIdle();
            }
        }
        resetDragState();
    }

    /**
     * saveLayer keeps the CLEAR paint from erasing the wave drawn beneath: it only punches a hole
     * in the dark mask within this layer before the layer is composited.
     */
    protected void drawSelection(int leftMarge, int rightMarge, int tsHeight, Canvas cv) {
        int level = cv.saveLayer(0, 0, width, height, null);
        cv.drawRoundRect(backgroundRect, density * 4, density * 4, maskPaint);
        // The cleared window runs from just inside the left handle to just inside the right one,
        // widened by the inset on both sides.
        selectionRect.set((int) (dragLeftPos + dragHandleHalf - handleInset), 0, (int) (dragRightPos - dragHandleHalf + handleInset), height);
        cv.drawRect(selectionRect, clearPaint);
        // The nine-patch frame is stretched over the full span between the handle positions.
        selectionRect.set(dragLeftPos, 0, dragRightPos, height);
        handleNinePatch.draw(cv, selectionRect);
        cv.restoreToCount(level);

    }

    /**
     * The wave and its background are clipped to a rounded rect between the margins, so nothing
     * paints under the outer halves of the handles.
     */
    protected void drawWaveClip(Canvas canvas, int tsHeight, int drawLeftPos, int rightMarge) {
        canvas.save();
        Path rclippath = new Path();
        rclippath.addRoundRect(drawLeftPos, tsHeight, rightMarge, getHeight() - tsHeight, density * 4, density * 4, Path.Direction.CCW);
        canvas.clipPath(rclippath);
        //设置背景色
        canvas.drawColor(Color.parseColor("#fce4ec"));
        drawWave(canvas, tsHeight, drawLeftPos, rightMarge);
        canvas.restore();
    }

    /**
     * Builds two filled shapes from a centre line: the top one rises by half of each top height,
     * the bottom one falls by half of each bottom height.
     */
    protected void drawWave(Canvas canvas, int tsHeight, int leftMarge, int rightMarge) {
        if (waveTopHeights == null || waveTopHeights.length <= 0) {
            return;
        }
        canvas.save();
        wavePath.reset();
        wavePath.moveTo(leftMarge, getHeight() / 2);
        int size = waveTopHeights.length;
        boolean hasWave = false;
        for (int i = 0; i < size; i++) {
            // E.g. height 200 and top 42 gives y = 79, which is 21 px above the centre at 100.
            wavePath.lineTo((int) waveXPositions[i] + leftMarge, (getHeight() - (int) waveTopHeights[i]) / 2);
            if (!hasWave && waveTopHeights[i] > 0) {
                hasWave = true;
            }
        }
        wavePath.lineTo((int) waveXPositions[size - 1] + leftMarge, getHeight() / 2);
        wavePath.lineTo(leftMarge, getHeight() / 2);
        wavePath.moveTo(leftMarge, getHeight() / 2);
        for (int i = 0; i < size; i++) {
            wavePath.lineTo((int) waveXPositions[i] + leftMarge, (float) (getHeight() + waveBottomHeights[i]) / 2);
            if (!hasWave && waveBottomHeights[i] > 0) {
                hasWave = true;
            }
        }
        wavePath.lineTo(leftMarge + (int) waveXPositions[size - 1], getHeight() / 2);
        // When every sample is zero nothing is drawn and onNoWave fires, on every draw while the
        // data stays flat.
        if (hasWave) {
            wavePaint.setColor(Color.parseColor("#ff3b68"));
            canvas.drawPath(wavePath, wavePaint);
        } else {
            if (listener != null) {
                listener.onNoWave();
            }
        }
        canvas.restore();
    }

    /**
     * Runs once per load: waveLoaded short-circuits later calls, while every early return leaves
     * the arrays null and waveLoaded false, so a later call tries again.
     */
    public void computeWaveData() {
        if (waveLoaded) {
            return;
        }
        waveTopHeights = null;
        waveBottomHeights = null;
        waveXPositions = null;
        if (waveTotalWidth <= 0) {
            return;
        }
        long start = System.currentTimeMillis();
        double pxRatio;
        int waveHeight;
        int halfLength;
        int step;
        byte[] wv;

        BaseAudioBean audioBean = this.audioBean;
        // The bytes come from WaveLevel by the bean's file path and replace whatever setWaveData
        // stored.
        waveData = WaveLevel.getInstance().getMusicWave(audioBean.getFilePath());
        wv = waveData;
        if (wv == null || wv.length <= 0) {
            return;
        }
        // 前半段为上波形，后半段为下波形
        halfLength = wv.length / 2;
        if (audioBean.getOrgDuration() <= 0) {
            return;
        }
        // Samples per pixel; below 1 it becomes pixels per sample with step 1, otherwise the step
        // through the samples with 1 px per column.
        pxRatio = (double) halfLength / waveTotalWidth;

        // E.g. 2000 samples over 968 px gives ratio 2.07, step 2, 968 columns at x = i; 500
        // samples over 968 px gives 500 columns spaced 1.936 px apart.
        int waveRealWidth = (int) Math.min(waveTotalWidth, halfLength);
        waveHeight = getWaveHeight();
        waveTopHeights = new double[waveRealWidth];
        waveBottomHeights = new double[waveRealWidth];
        waveXPositions = new double[waveRealWidth];
        if (pxRatio <= 1) {
            pxRatio = 1.0 / pxRatio;
            step = 1;
        } else {
            step = (int) pxRatio;
            pxRatio = 1.0;
        }
        for (int i = 0; i < waveTopHeights.length; i++) {
            int sampleIndex = i * step;
            if (sampleIndex >= 0 && sampleIndex < halfLength) {
                byte RawWaveTopData = waveData[sampleIndex];
                byte RawWaveBottomData = waveData[sampleIndex + halfLength];
                if (i >= 0 && i < halfLength) {
                    // An unsigned byte over 256 scales to the wave height, so 255 gives about
                    // 0.996 of getWaveHeight().
                    waveTopHeights[i] = ((double) (RawWaveTopData & 0xff) / 256.0) * waveHeight;
                    waveBottomHeights[i] = ((double) (RawWaveBottomData & 0xff) / 256.0) * waveHeight;
                    waveXPositions[i] = i * pxRatio;
                }
            }
        }
        Logger2.e("mtest", "music trim data ok : " + (System.currentTimeMillis() - start));
        waveLoaded = true;
        invalidate();
    }

    public float getDragHandleHalf() {
        return dragHandleHalf;
    }

    public float getDragHandleWidth() {
        return dragHandleWidth;
    }

    public float getDragLeftPos() {
        return dragLeftPos;
    }

    public float getDragRightPos() {
        return dragRightPos;
    }

    public float getDrawLeftPos() {
        return 0f;
    }

    public float getTotalWidth() {
        return width;
    }

    /**
     * Full pixel height a maximum sample maps to: 42 dp.
     */
    protected int getWaveHeight() {
        return (int) (42 * density);
    }

    public float getWaveTotalWidth() {
        return waveTotalWidth;
    }

    /**
     * Each handle gets a hit zone widened by touchSlop (10 dp); the left zone is tested first, so
     * the left handle wins where the zones overlap.
     */
    protected void updateDragTarget(float x) {
        int threshold = touchSlop;
        if (x > dragLeftPos - threshold && x < dragLeftPos + dragHandleHalf + threshold) {
            draggingLeft = true;
            dragging = true;
        } else if (x > dragRightPos - dragHandleHalf - threshold && x < dragRightPos + threshold) {
            draggingRight = true;
            dragging = true;
        } else if (x > dragLeftPos - threshold && x < dragRightPos + threshold) {
            // A touch between the handles drags nothing: MusicTrimScaleWaveView pans the wave
            // with it.
            dragging = false;
        } else {
            dragging = false;
        }
    }


    /**
     * Needs a measured width; with width 0 it returns and the handles stay at -1.
     */
    protected void init() {
        Logger2.e("mtest", "MusicTrimFixWaveView init   width: " + width + " ");
        if (width <= 0) {
            return;
        }
        waveTotalWidth = width - (dragHandleWidth - handleInset);
        backgroundRect = new RectF(dragHandleHalf, verticalPadding, width - dragHandleHalf, height - verticalPadding);
        // Its starting bounds are temporary, since drawSelection sets selectionRect on every draw.
        selectionRect = new Rect(dragLeftPos, 0, dragRightPos, height);
        dragLeftPos = 0; // 左丝带坐标
        dragRightPos = width; // 右丝带坐标
    }

    public MusicTrimFixWaveView(Context context) {
        super(context);
        init(context);
    }

    public MusicTrimFixWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MusicTrimFixWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // a LinearLayout without a background skips onDraw, where the wave (or onNoWave) comes from
        setWillNotDraw(false);
        Bitmap ninePatchBitmap = BitmapFactory.decodeResource(getContext()
                .getResources(), R.drawable.videoedit_function_audio_cut_frame
        );
        // Without a chunk the handle stays zero width, and the later sizes and gaps assume no
        // handle.
        if (ninePatchBitmap != null && ninePatchBitmap.getNinePatchChunk() != null) {
            handleNinePatch = new NinePatch(ninePatchBitmap, ninePatchBitmap.getNinePatchChunk(), null);
            //丝带宽度
            dragHandleWidth = ninePatchBitmap.getWidth();
            // 1/33
            handleInset = 0.030303031f * dragHandleWidth;
            dragHandleHalf = (dragHandleWidth - handleInset) / 2f;
        }
        // E.g. at density 3 with a 16 px half handle the gap is 106 px.
        minHandleGap = (int) (30 * density + dragHandleHalf);
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#99000000"));
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);
        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        // Hit slop for updateDragTarget, in pixels.
        touchSlop = ScreenUtil.dipConvertPx(context, 10f);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until computeWaveData has filled the arrays and a size is set.
        if (waveTopHeights == null || waveTopHeights.length <= 0) return;
        if (width == 0 || height == 0) return;

        // The wave and mask start half a handle in, so the handle centres line up with the strip's
        // ends.
        int drawLeftPos = (int) dragHandleHalf;
        int rightMarge = (int) (width - dragHandleHalf);
        int tsHeight = 0;
        drawWaveClip(canvas, tsHeight, drawLeftPos, rightMarge);
        // 绘制背景 左、中、右
        drawSelection(drawLeftPos, rightMarge, tsHeight, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger2.e("mtest", "music trim onMeasure");
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        // Only the first measure with a nonzero width sizes the view; later measures keep the old
        // width and height.
        if (w > 0 && !sized) {
            setSizeAndInit(w, h);
            sized = true;
        }
        // The spec sizes are applied whatever the measure mode.
        setMeasuredDimension(w, h);
    }

    // UP-DOWN(-MOVE)
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;

        }
        // Returning true for every event keeps the view receiving MOVE and UP after DOWN.
        return true;
    }

    /**
     * A null bean is still stored and replaces the previous one; only the duration read is
     * skipped.
     */
    public void setAudioData(BaseAudioBean audioBean) {
        this.audioBean = audioBean;
        if (audioBean == null) return;
        audioDuration = this.audioBean.getDuration();
    }

    public interface TrimListener {

        public abstract void onStartChanged(float w, float left, float right);

        public abstract void onEndChanged(float w, float left, float right);

        /**
         * w is the view width and left and right are the handle positions, all in pixels.
         */
        public abstract void onRangeChanged(float w, float left, float right, DragEnum dragEnum);

        public abstract void onMinGapReached();

        public abstract void onMaxGapReached();

        public abstract void onHandleDown();

        public abstract void onHandleUp();

        public abstract void onTouchUpIdle();

        public abstract void onBodyDown();

        /**
         * 没有声谱
         */
        void onNoWave();
    }

    private Paint linePaint;
    private int touchSlop;

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty data is ignored; otherwise it is stored and computeWaveData runs, which
     * returns at once if a wave is already loaded.
     */
    public void setWaveData(byte[] data) {
        if (data != null && data.length > 0) {
            waveData = data;
            wavePixelRatio = data.length / 2 / 2.0f;
            computeWaveData();
        }
    }
}
