/*
 * Draws a horizontal strip of video thumbnail frames for a trimming screen and converts between
 * scroll positions and times. A TimelineView (dataController) holds the clip layout and a timebase
 * that maps milliseconds to pixels. setFrameData or seekToTime configures that scale from a
 * selection duration, lays the clips out and asks the fragment to resize to the resulting pixel
 * width. The parent scroll view reports each scroll through onSlideScrollChanged, which moves the
 * playhead, repaints and passes the playhead time to the split listener. onDraw walks every clip's
 * segments, skips those outside the visible window and draws each one's bitmap from the
 * SlideFrameLoader, so setFrameRenderer is expected before drawing.
 */
package com.media.editor.intercept;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.ClipLayout;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.simpleEdit.split.SplitChangeListener;
import com.media.editor.view.frameslide.TimelineView;
import com.media.editor.util.DensityUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.frameslide.BitmapUtils;
import com.media.editor.view.frameslide.ClipSegment;
import com.media.editor.view.frameslide.FrameIndex;
import com.media.editor.view.frameslide.TimelineView;

import java.util.TreeMap;

/**
 * 自定义slideframe控件
 */
public class InterceptVideoSlideView extends LinearLayout implements View.OnClickListener, OnSlideScrollListener {
    /**
     * Last time passed to resetScrollToTime.
     */
    public long resetTime;

    /**
     * Returns the duration cached statically on TimelineView, so every instance sees the same
     * value.
     */
    public static long getDefaultDuration() {
        return TimelineView.cachedDuration;
    }

    /**
     * Thumbnail height in dp, which getFrameHeight turns into pixels.
     */
    public static int frameHeightDp = 56;
    /**
     * Main-thread handler that runs the delayed scroll runnables.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private final float density = getContext().getResources().getDisplayMetrics().density;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Evaluates to 0 px, so the controller is asked for item rects with no padding.
     */
    private int framePadding = (int) (0f * density);
    private Rect frameRect = new Rect();
    /**
     * 帧数据控制器
     */
    TimelineView dataController;
    /**
     * 帧绘制loader
     */
    private SlideFrameLoader frameRenderer;
    /**
     * 当前选中的Item事件索引
     */
    private int selectedIndex = -1;
    /**
     * Static, so it is shared by all instances. It is seeded from the controller in
     * setFrameRenderer when still zero and overwritten on every scroll callback. It is used as the
     * visible width for culling and for the timebase width.
     */
    public static int screenWidth;
    /**
     * 滚动事件监听
     */
    SplitChangeListener splitScrollListener;
    /**
     * Scroll x of the parent, which is the left edge of the visible window in content pixels.
     */
    private int firstVisible;
    /**
     * Selection length in ms, taken from setFrameData or seekToTime. It bounds the slide checks
     * below.
     */
    private long selDuration = 0;
    private Fragment_Intercept slideFragment;
    InterceptHorizontalScrollView parentScrollView;
    /**
     * Static pixel-height cache. Each constructor clears it so the next getFrameHeight recomputes
     * it from this view's density.
     */
    private static int videoFrameHeight = 0;

    public InterceptVideoSlideView(Context context) {
        super(context);
        videoFrameHeight = 0;
        // 加载帧缓冲区
        BitmapUtils.loadResources(context);
        dataController = new TimelineView(context);
        dataController.enableCompactMode();
        dataController.setTransitionsEnabled(false);
    }

    public InterceptVideoSlideView(Context context, AttributeSet attrs) {
        // In the layout preview nothing is set up and dataController stays null; onDraw also
        // returns early in that mode.
        super(context, attrs);
        if (isInEditMode())
            return;
        videoFrameHeight = 0;
        // 加载帧缓冲区
        BitmapUtils.loadResources(context);
        dataController = new TimelineView(context);
        dataController.enableCompactMode();
        dataController.setTransitionsEnabled(false);
    }

    public InterceptVideoSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        videoFrameHeight = 0;
        // 加载帧缓冲区
        BitmapUtils.loadResources(context);
        dataController = new TimelineView(context);
        dataController.enableCompactMode();
        dataController.setTransitionsEnabled(false);
    }

    /**
     * Draws one segment as a centre-cropped square. A wide 160x90 bitmap gives source left
     * 80-45=35 and right 125, which is a 90x90 centre.
     */
    private void drawFrame(Canvas canvas, ClipSegment clipSegment, FrameIndex frameIndex) {
        Rect bitmapRect = new Rect(0, 0, 0, 0);
        Rect viewRect = dataController.getItemRect(frameIndex, framePadding);
        if (viewRect == null)
            return;

        ClipInfo clipInfo = dataController.getClipInfo(clipSegment.startIndex);
        Bitmap renderFrame = getFrameBitmap(frameIndex, clipInfo, true);

        // Uses the clip's cover image when no usable frame bitmap came back.
        if ((renderFrame == null || renderFrame.isRecycled()) && clipInfo.coverBitmap != null) {
            if (!clipInfo.coverBitmap.isRecycled()) {
                renderFrame = clipInfo.coverBitmap;
            }
        }
        // 优化，不显示的帧不渲染
        if (viewRect.right < firstVisible || viewRect.left > firstVisible + screenWidth) {
            return;
        }
        if (renderFrame != null && !renderFrame.isRecycled()) {
            bitmapRect.right = renderFrame.getWidth();
            bitmapRect.bottom = renderFrame.getHeight();

            // A zero-width slot is widened by one density unit (1 dp in px) so it still draws.
            if (viewRect.left == viewRect.right)
                viewRect.right = (int) (viewRect.left + density);
            frameRect.left = viewRect.left;
            frameRect.right = viewRect.right;
            frameRect.top = viewRect.top;
            frameRect.bottom = viewRect.bottom;

            /******区域相交，渲染，否则不渲染******/
            canvas.save();
            // For a slot that is not square, the canvas is clipped to the slot and the destination
            // becomes a height-sized square at its left. A 100x56 slot draws a 56x56 square. A
            // 30x56 slot draws a 56-wide square that is clipped to 30.
            if (viewRect.width() != viewRect.height()) {
                canvas.clipRect(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);
                viewRect.right = viewRect.left + viewRect.height();
                if (bitmapRect.width() > bitmapRect.height()) {
                    bitmapRect.left = bitmapRect.centerX() - bitmapRect.height() / 2;
                    bitmapRect.right = bitmapRect.left + bitmapRect.height();
                } else {
                    bitmapRect.top = bitmapRect.centerY() - bitmapRect.width() / 2;
                    bitmapRect.bottom = bitmapRect.top + bitmapRect.width();
                }
            } else {
                if (bitmapRect.width() > bitmapRect.height()) {
                    bitmapRect.left = bitmapRect.centerX() - bitmapRect.height() / 2;
                    bitmapRect.right = bitmapRect.left + bitmapRect.height();
                } else {
                    bitmapRect.top = bitmapRect.centerY() - bitmapRect.width() / 2;
                    bitmapRect.bottom = bitmapRect.top + bitmapRect.width();
                }
            }
            canvas.drawBitmap(renderFrame, bitmapRect, viewRect, paint);
            canvas.restore();
        }
    }

    public static int getVideoFrameHeight() {
        return videoFrameHeight;
    }

    /**
     * Computes the height once and caches it; at density 3, 56 dp gives 168 px.
     */
    private int getFrameHeight() {
        if (videoFrameHeight > 0) {
            return videoFrameHeight;
        }
        videoFrameHeight = (int) (frameHeightDp * density);
        return videoFrameHeight;
    }

    /**
     * 绘制控件画面帧
     * 
     * @param canvas
     */
    private void drawFrames(Canvas canvas) {
        // Each segment's key in the TreeMap is looked up by position 0..size-1. FrameIndex carries
        // the clip index in startIndex and the segment index in endIndex.
        for (int clipIndex = 0; clipIndex < dataController.getClipLayouts().size(); clipIndex++) {
            ClipLayout clipLayout = dataController.getClipLayouts().get(clipIndex);
            if (clipLayout == null) {
                continue;
            }
            // Its returned rect is not used here.
            dataController.getClipRect(clipLayout.clipIndex, framePadding);
            canvas.save();
            TreeMap<Integer, ClipSegment> clipSegments = clipLayout.segments;
            if (clipSegments != null) {
                for (int segmentIndex = 0; segmentIndex < clipSegments.size(); segmentIndex++) {
                    FrameIndex frameIndex = new FrameIndex();
                    frameIndex.endIndex = segmentIndex;
                    frameIndex.startIndex = clipIndex;
                    Rect frameRect = dataController.getItemRect(frameIndex, framePadding);
                    // 不渲染看不见的
                    if (frameRect.right < firstVisible || frameRect.left > firstVisible + screenWidth) {
                        continue;
                    }
                    ClipSegment clipSegment = clipSegments.get(segmentIndex);
                    drawFrame(canvas, clipSegment, frameIndex);
                }
            }
            canvas.restore();
        }
    }

    /**
     * 获取帧位图数据
     * 
     * @param frameIndex
     * @param clipInfo
     * @param forceHit
     * @return
     */
    public Bitmap getFrameBitmap(FrameIndex frameIndex, ClipInfo clipInfo, boolean forceHit) {
        Bitmap renderFrame = null;
        if (frameIndex != null) {
            if (clipInfo != null && clipInfo.isFlipped && clipInfo.coverBitmap != null
                    && !clipInfo.coverBitmap.isRecycled()) {
                renderFrame = clipInfo.coverBitmap;
            } else {
                ClipSegment segment = dataController.getItem(frameIndex.startIndex, frameIndex.endIndex);
                // The sample time is the segment end: startTime 2000 and duration 1000 request
                // time 3000.
                int timePoint = (int) (segment.startTime + segment.duration);
                renderFrame = frameRenderer.requestBitmap(dataController.getItem(frameIndex.startIndex, frameIndex.endIndex).filePath, dataController.getItem(frameIndex.startIndex, frameIndex.endIndex).timeDiff, timePoint, false, forceHit);
            }
        }
        if (renderFrame != null && !renderFrame.isRecycled()) {
            return renderFrame;
        }
        renderFrame = BitmapUtils.viewBackground;
        return renderFrame;
    }

    // 设置帧数据
    public void setFrameData(TreeMap<Integer, ClipInfo> mediaClipInfoMap, long selDuration) {
        // The selection is mapped onto the screen width minus 61 dp on each side. At 1080 px and
        // density 3 that is 1080-2*183=714 px. Configuring comes first so the layout and the width
        // sent to the fragment use the new scale.
        dataController.timebase.configure(selDuration, screenWidth - DensityUtil.dip2px(getContext(), 61) * 2, -1);
        dataController.layoutClips(this, mediaClipInfoMap, true);
        notifyFragmentScroll();
        this.selDuration = selDuration;
    }

    // 设置帧渲染器
    public void setFrameRenderer(boolean frameEnable, SlideFrameLoader loader) {
        // The track height is set before the loader is bound, and binding only happens when frames
        // are enabled.
        this.frameEnabled = frameEnable;
        dataController.setTrackHeight(getFrameHeight());
        this.frameRenderer = loader;
        if (this.frameEnabled) {
            this.frameRenderer.bindSlideView(this, getFrameHeight());
        }
        if (screenWidth == 0) {
            screenWidth = dataController.getScreenWidth();
        }
    }

    /**
     * Resets the timebase and resizes the fragment only if the zoom level is still non-zero
     * afterwards.
     */
    public void resetScrollState() {
        if (dataController.timebase != null) {
            dataController.timebase.Reset();
            if (dataController.timebase.getZoomLevel() != 0) {
                notifyFragmentScroll();
            }
        }
    }

    // 通知fragment控件发生变化
    public void notifyFragmentScroll() {
        if (slideFragment != null) {
            int width = (int) dataController.timeToPixel();
            slideFragment.resizeSlideView(width);
        }
    }

    /**
     * Like setFrameData, but it refreshes the existing layout instead of laying out new clip data,
     * and the time becomes the selection duration.
     */
    public void seekToTime(long time) {
        dataController.timebase.configure(time, screenWidth - DensityUtil.dip2px(getContext(), 61) * 2, -1);
        dataController.refreshLayout(true);
        notifyFragmentScroll();
        this.selDuration = time;
    }

    /** Lays the clips out again from the controller's current data. */
    public void redrawClips() {
        dataController.refreshLayout(true);
    }

    public long getScrollOffsetForTime(long testTime) {
        // snapToFrame returns a pixel offset, the same value scrollToTime uses as a scroll x.
        long lOffset = getDataController().snapToFrame(testTime);
        CourseLogger.info("wjw02", "Fragment_SplitFrame-test_b-getScrollToTimeX--testTime->" + testTime + "-lOffset->" + lOffset);
        return lOffset;
    }

    /**
     * 是否绑定帧渲染器
     */
    boolean frameEnabled = false;

    /**
     * 分发滑动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public TimelineView getDataController() {
        return dataController;
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public long getSelDuration() {
        return selDuration;
    }

    public SlideHorizontalScrollView getSlideHorizontalScrollView() {
        return parentScrollView;
    }

    /**
     * Converts the finger delta to ms and tests it against where the selection would end up.
     * Moving left fails if the start would go below 0: playhead 500 with a delta of -800 gives
     * -300. It also fails if the delta exceeds selDuration-1000, keeping at least one second.
     * Moving right fails if the end (begin+selDuration+delta) passes the clip duration, or if the
     * selection would shrink by more than selDuration-1000.
     */
    public boolean canSlideBy(boolean bLeft, int diffPos) {
        long lTimeBegin = getDataController().getPlayheadTime();
        long lTimeDiff = getDataController().pixelsToTime(diffPos);

        CourseLogger.info("wjw02", "SplitVideoSlideView-SplitVideoSlideView-bLeft->" + bLeft + "-diffPos->" + diffPos + "-lTimeBegin->" + lTimeBegin + "-lTimeDiff->" + lTimeDiff + "-getSelDuration()->" + getSelDuration());
        if (bLeft) {
            if (lTimeBegin + lTimeDiff < 0 || lTimeDiff > getSelDuration() - 1000) {
                return false;
            }
        } else {
            if (lTimeBegin + getSelDuration() + lTimeDiff > getDataController().getClipDuration() || (-lTimeDiff) > getSelDuration() - 1000) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断是否可以移动分割线
     * 
     * @param bLeft
     * @param diffPos
     * @return
     */
    public boolean canMoveSplit(boolean bLeft, int diffPos) {

        // Unlike canSlideBy, the left case tests the current playhead, so it refuses as soon as
        // the playhead is at or before 0. The right case likewise ignores the delta for the end
        // bound.
        long lTimeBegin = getDataController().getPlayheadTime();
        long lTimeDiff = getDataController().pixelsToTime(diffPos);

        CourseLogger.info("wjw02", "SplitVideoSlideView-SplitVideoSlideView-bLeft->" + bLeft + "-diffPos->" + diffPos + "-lTimeBegin->" + lTimeBegin + "-lTimeDiff->" + lTimeDiff + "-getSelDuration()->" + getSelDuration());
        if (bLeft) {
            if (lTimeBegin <= 0 || lTimeDiff > getSelDuration() - 1000) { // 移动到头，即最前面
                return false;
            }
        } else {
            if (lTimeBegin + getSelDuration() > getDataController().getClipDuration() || (-lTimeDiff) > getSelDuration() - 1000) {
                return false;
            }
        }

        return true;
    }

    /**
     * 重新计算移动到边界的diffSlide
     * 
     * @param bLeft
     * @param diffPos
     * @return
     */
    public int clampSlideDiff(boolean bLeft, int diffPos) {
        long lTimeBegin = getDataController().getPlayheadTime();
        long lTimeDiff = getDataController().pixelsToTime(diffPos);

        if (bLeft) {
            if (lTimeBegin + lTimeDiff < 0) {
                lTimeDiff = -lTimeBegin;
            } else if (lTimeDiff > getSelDuration() - 1000) {
                lTimeDiff = getSelDuration() - 1000;
            }
        } else {
            if (getSelDuration() + lTimeBegin + lTimeDiff > getDataController().getClipDuration()) {
                lTimeDiff = getDataController().getClipDuration() - (lTimeBegin + getSelDuration());
            } else if ((-lTimeDiff) > getSelDuration() - 1000) {
                lTimeDiff = 1000 - getSelDuration();
            }
        }

        return (int) getDataController().toPixels(lTimeDiff);
    }

    /**
     * 手指抬起后延迟执行的滚动处理
     */
    Runnable scrollRunnable = new ScrollIdleChecker(this);
    /**
     * Wall-clock time of the first handled touch-down.
     */
    long touchDownTime = 0;

    /**
     * 滚动到指定时间
     * 
     * @param lTimer
     * @param bAnimation
     */
    public void scrollToTime(long lTimer, boolean bAnimation) {
        if (lTimer < 0) {
            return;
        }
        long lOffset = getDataController().snapToFrame(lTimer);
        Log.d("maofei667", "aaaaalOffset="+lOffset);
        Log.d("maofei667", "dLengthTimeRate="+getDataController().pixelsPerMs);
        CourseLogger.info("wjw02", "Fragment_SplitFrame-test_b-scrollToTime--lTimer->" + lTimer + "-lOffset->" + lOffset);
        if (bAnimation) {
            mHandler.postDelayed(new ScrollToRunnable(this, lOffset), 8L);
            parentScrollView.setScrollX((int) lOffset);
        } else {
            parentScrollView.smoothScrollTo((int) lOffset, 0);
        }
    }

    /**
     * Records the time, scrolls smoothly to its snapped offset and hands the time to the scroll
     * view. mScrollX is only logged.
     */
    public void resetScrollToTime(long lTimer, long mScrollX) {
        if (lTimer < 0) {
            return;
        }
        resetTime = lTimer;
        long lOffset = getDataController().snapToFrame(lTimer);
        CourseLogger.info("wjw02", "Fragment_SplitFrame-test_b-resetScrollToTime--lTimer->" + lTimer + "-lOffset->" + lOffset + "-mScrollX->" + mScrollX);
        parentScrollView.smoothScrollTo((int) lOffset, 0);
        parentScrollView.setScrollToTime(lTimer);
    }

    /**
     * 滑动到指定的横向位置
     * 
     * @param scrollX
     * @return
     */
    public boolean scrollToPosition(int scrollX) {
        parentScrollView.smoothScrollTo(scrollX, 0);
        return true;
    }

    @Override
    public void onPointerDown(MotionEvent event) {

    }

    @Override
    public void onPointerMove(MotionEvent event) {

    }

    @Override
    public void onPointerUp(MotionEvent event) {
        // Acts only on a single-pointer ACTION_UP, and schedules the idle check only while the
        // scroll view is enabled.
        if (event.getPointerCount() == 1) {
            int action = event.getAction();
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                Log.d("666", "onPointerUp");

                mHandler.removeCallbacks(scrollRunnable);
                if (parentScrollView.isEnabled()) {
                    mHandler.postDelayed(scrollRunnable, 200);
                }
            }
        }

    }

    /**
     * 指定是否启用touch手势处理
     */
    boolean touchReady = true;
    long touchStartTime = 0;


    @Override
    public void onSlideScrollChanged(int l, int w, int t) {
        firstVisible = l;
        Log.d("maofei667", "mFirstVisible ing="+firstVisible);
        // 移动控制器到正确位置
        dataController.setPlayhead(firstVisible);
        screenWidth = w;
        dataController.setScreenWidth(screenWidth);
        invalidate();
        // slideFragment must be set whenever a listener is. In mode 1 every scroll reports a drag.
        // Mode 2 reports a single seek and switches to mode 1, so later scrolls report drags. Any
        // other mode reports a drag with false.
        if (splitScrollListener != null) {
            if(slideFragment.mode == 1){
                splitScrollListener.onStartDrag(dataController.getPlayheadTime(), true);
            }else if(slideFragment.mode == 2){
                slideFragment.mode = 1;
                splitScrollListener.onSeekTo(dataController.getPlayheadTime());
            }
            else {
                splitScrollListener.onStartDrag(dataController.getPlayheadTime(),false);
            }
        }
    }

    public void setSlideFrame(Fragment_Intercept fragment) {
        slideFragment = fragment;
    }

    public void setOnSplitScrollListener(SplitChangeListener listener) {
        splitScrollListener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        // The frame height is pushed into the timebase on every draw, before the segments are laid
        // out on the canvas.
        int frameHeight = getFrameHeight();
        dataController.timebase.setFrameHeight(frameHeight);
        paint.setColor(Color.rgb(26, 26, 26));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (Fragment_FrameSlide.largeText) {
            paint.setTextSize(30f);
        } else {
            paint.setTextSize(24f);
        }
        drawFrames(canvas);
    }

    public void setParentScrollView(InterceptHorizontalScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }



    /**
     * A step of 40 ms per frame, since 1000/40 = 25 frames per second.
     */
    public static final long DEFAULT_STEP = 40;// 25fps
    float lastTouchX = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {

            if (PlayerLayoutControler.getInstance().getCurState() == PlayerLayoutControler.PLAY_STATE.STARTED) {
                PlayerLayoutControler.getInstance().dealStartPause();
            }

                Log.d("666", "onInterceptTouchEvent down");

        }

        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A move records lastTouchX. The first down seeks the listener to the current playhead
        // time. A second pointer goes to onPointerDown. Every event still reaches the superclass.
        switch ((event.getAction() & MotionEvent.ACTION_MASK)) {

        case MotionEvent.ACTION_POINTER_DOWN:
            onPointerDown(event);
            break;
        case MotionEvent.ACTION_MOVE:
            lastTouchX = event.getX();
            break;

        case MotionEvent.ACTION_DOWN:
            Log.d("666", "onTouchEvent down");
            if(splitScrollListener!=null){
            if (touchReady) {
                touchReady = false;
                touchStartTime = dataController.getPlayheadTime();
                splitScrollListener.onSeekTo(touchStartTime);
                touchDownTime = System.currentTimeMillis();
            }}

            break;
        }

        return super.onTouchEvent(event);
    }

}
