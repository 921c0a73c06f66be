/*
 * Draws a horizontally scrolling strip of clip thumbnails for choosing a time range in a template
 * video, with a nine-patch border framing the selected span. setFrameData scales the timeline so
 * the first clip's length fits the visible width minus a margin on each side, lays out the clips
 * and reports a width to the attached fragment. onSlideScrollChanged then supplies the scroll
 * offset and width, and onDraw paints the thumbnails followed by the border. init must run before
 * drawing, because it creates the frame loader that loadFrameBitmap calls. slideWidth and
 * cachedFrameHeight are static, so every instance shares them.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.ClipLayout;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.util.DensityUtil;
import com.media.editor.video.template.TemplateTimeSelectFragment;
import com.media.editor.view.OnSlideScrollListener;

import java.util.TreeMap;

/**
 * 模版视频选区时候的滑动时间轴控件.
 */

public class TemplateTimeSelectSlideView extends LinearLayout implements OnSlideScrollListener {

    /**
     * 在初始化时调用加载画布资源.
     */
    public TemplateTimeSelectSlideView(Context context) {
        super(context);

        // Resetting the shared static cache makes getFrameHeight recompute from this view's
        // density on its next call.
        cachedFrameHeight = 0;
        BitmapUtils.loadResources(context);
        dataController = new SegmentSlideView(context);
    }

    public TemplateTimeSelectSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor no controller is built, so dataController stays null and init
        // returns early; only this constructor enables compact mode.
        if (!isInEditMode()) {

            cachedFrameHeight = 0;
            BitmapUtils.loadResources(context);
            dataController = new SegmentSlideView(context);
            dataController.enableCompactMode();
        }
    }

    public TemplateTimeSelectSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        cachedFrameHeight = 0;

        BitmapUtils.loadResources(context);

        dataController = new SegmentSlideView(context);
    }

    /** The timeline view */
    private TimelineView dataController;

    /** The frame loader service */
    private FrameBitmapLoader frameLoader;

    /** Canvas paint */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The density */
    private final float density = getContext().getResources().getDisplayMetrics().density;

    /**
     * 时间轴控件的高度
     */
    public static int frameHeightDp = 68;

    /** 底色的选区 */
    private int timelineWidth = 0;
    /**
     * 滑动距离.
     */
    public int scrollOffset;

    /**
     * 时间轴控件的宽度
     */
    public static int slideWidth;

    /**
     * 上一次的高度值
     */
    private static int cachedFrameHeight;

    /**
     * Set through setSlideFrame; both sync methods skip reporting while it is null.
     */
    private TemplateTimeSelectFragment timeSelectFragment;

    /**
     * 绘制选择框边框
     * @param canvas
     */
    private void drawSelectionBorder(Canvas canvas) {
        // With density 3, left sits 6 px before the selection start, which lies
        // slideWidth/boundDivisor px into the visible window; right adds timelineWidth plus 12 px,
        // so the border overhangs the selection by 6 px on each side.
        int left = (int) (scrollOffset + slideWidth / CutMusicSlideView.boundDivisor - 2 * density);
        int right = (int) (timelineWidth + left + 2 * density * 2);
        Rect bounds = new Rect(left, DensityUtil.dip2px(getContext(), 2), right,
                DensityUtil.dip2px(getContext(), 4 + 3) + cachedFrameHeight);

        canvas.save();
        // Clipping to scrollOffset..scrollOffset+slideWidth limits the border to the visible
        // window, and the following restore removes the clip again.
        canvas.clipRect(scrollOffset, bounds.top, scrollOffset + slideWidth, bounds.bottom);

        BitmapUtils.mainMusicCutFramePatch.draw(canvas, bounds);
        canvas.restore();
    }


    /**
     * 绘制轨道
     * @param canvas
     */
    private void drawTracks(Canvas canvas) {
        for (int i = 0; i < dataController.getClipLayouts().size(); i++) {
            ClipLayout clip = dataController.getClipLayouts().get(i);
            if (clip == null) continue;

            dataController.getClipRect(clip.clipIndex, (int) (density * 5));

            canvas.save();

            TreeMap<Integer, ClipSegment> segments = clip.segments;
            if (segments != null) {
                // Segments are fetched by key j from 0 to size-1, so segment keys are expected to
                // run contiguously from 0.
                for (int j = 0; j < segments.size(); j++) {
                    FrameIndex index = new FrameIndex();
                    // startIndex carries the clip index and endIndex the segment key; getItemRect
                    // and loadFrameBitmap read the FrameIndex this way.
                    index.endIndex = j;
                    index.startIndex = i;
                    drawFrameSlot(canvas, segments.get(j), index);
                }
            }
            canvas.restore();
        }
    }

    /**
     * 绘制单元格
     * @param canvas
     * @param clip
     * @param frameIndex
     */
    private void drawFrameSlot(Canvas canvas, ClipSegment clip, FrameIndex frameIndex) {
        Rect src = new Rect(0, 0, 0, 0);
        // Slots without a rectangle return before any bitmap is requested.
        Rect dst = dataController.getItemRect(frameIndex, (int) (density * 5));
        if (dst == null)
            return;

        ClipInfo clipInfo = dataController.getClipInfo(clip.startIndex);
        Bitmap bitmap = loadFrameBitmap(frameIndex, clipInfo, true);
        // If no frame, use cover
        if (bitmap == null || bitmap.isRecycled()) {
            if (clipInfo.coverBitmap != null && !clipInfo.coverBitmap.isRecycled()) {
                bitmap = clipInfo.coverBitmap;
            }
        }

        // Slots lying wholly left or right of the visible window are culled before drawing.
        if (dst.right < scrollOffset) {
            return;
        }
        if (dst.left > scrollOffset + slideWidth) {
            return;
        }

        if (bitmap == null || bitmap.isRecycled())
            return;

        src.right = bitmap.getWidth();
        src.bottom = bitmap.getHeight();

        // A zero-width slot is widened by one density unit so it still draws something.
        if (dst.left == dst.right) {
            dst.right = (int) (dst.left + density);
        }

        canvas.save();
        {
            // Center crop to a square: for a 160x90 frame, src.left = 80 - 45 = 35 and src.right =
            // 125, taking the middle 90x90.
            if (dst.width() == dst.height()) {
                if (src.width() > src.height()) {
                    src.left = src.centerX() - src.height() / 2;
                    src.right = src.left + src.height();
                } else {
                    src.top = src.centerY() - src.width() / 2;
                    src.bottom = src.top + src.width();
                }
            } else {
                // For a non-square slot the canvas is clipped to the slot, then dst is made square
                // with side dst.height(), so the cropped thumbnail keeps its proportions and
                // anything past the slot's right edge is cut off.
                canvas.clipRect(dst.left, dst.top, dst.right, dst.bottom);
                dst.right = dst.left + dst.height();
                if (src.width() > src.height()) {
                    src.left = src.centerX() - src.height() / 2;
                    src.right = src.left + src.height();
                } else {
                    src.top = src.centerY() - src.width() / 2;
                    src.bottom = src.top + src.width();
                }
            }
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        canvas.restore();
    }

    /**
     * 同步调用fragement的宽度
     */
    public void syncFragmentWidth() {
        if (this.timeSelectFragment != null) {
            // Reports the controller's timeToPixel() value, truncated to int, as the fragment's
            // slide width.
            this.timeSelectFragment.setSlideViewWidth((int) dataController.timeToPixel());
        }
    }

    public void syncFragmentWidthByTime(){
        if(this.timeSelectFragment!=null){
            // Reports frameToTime of the total time as the width instead of the timeToPixel value.
            this.timeSelectFragment.setSlideViewWidth((int) dataController.frameToTime(dataController.getTotalTime()));
        }
    }

    public Bitmap loadFrameBitmap(FrameIndex frameIndex, ClipInfo parentSlideInfo, boolean cacheOnly) {
        Bitmap retval = null;
        if (frameIndex != null) {
            // A flipped clip with a live cover bitmap returns that cover without using the frame
            // loader.
            if (parentSlideInfo != null
                    && parentSlideInfo.isFlipped && parentSlideInfo.coverBitmap != null && !parentSlideInfo.coverBitmap.isRecycled()) {
                return parentSlideInfo.coverBitmap;
            }
            ClipSegment frameInfo = dataController.getItem(frameIndex.startIndex, frameIndex.endIndex);
            // duration is the time span one frame-height-wide cell covers, matching the square
            // thumbnails drawn by drawFrameSlot.
            int duration = (int) dataController.pixelsToTime(getFrameHeight());
            // frameLoader is assigned only in init, so this call depends on init having run.
            retval = frameLoader.requestSlideFrame(frameInfo, duration, false, cacheOnly);
        }
        // A missing or recycled frame falls back to the shared view background bitmap.
        if (retval == null || retval.isRecycled()) {
            return BitmapUtils.viewBackground;
        }
        return retval;
    }

    public TimelineView getDataController() {
        return dataController;
    }

    public void init(Context frameSlide) {
        if(dataController == null){
            return;
        }

        // Track height is 56 dp, for example 168 px at density 3.
        dataController.setTrackHeight((int) (density * 56));
        frameLoader = new FrameBitmapLoader(this, dataController, getFrameHeight(), false);

        // Because slideWidth is static, only an init that finds it unset takes the screen width;
        // onSlideScrollChanged overwrites it later.
        if (slideWidth == 0) {
            slideWidth = dataController.getScreenWidth();

        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        int frameHeight = getFrameHeight();
        // The frame height is pushed into the timebase before drawing so its conversions use the
        // current cell size.
        dataController.timebase.setFrameHeight(frameHeight);

        paint.setColor(Color.rgb(29, 29, 31));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if(!Fragment_FrameSlide.isCreatingView) {
            paint.setTextSize(24.0f);
        } else {
            paint.setTextSize(30.0f);
        }

        // Tracks are drawn first so the selection border lands on top of the thumbnails.
        drawTracks(canvas);
        drawSelectionBorder(canvas);

    }

    private int getFrameHeight() {
        if (cachedFrameHeight > 0) {
            return cachedFrameHeight;
        }

        // Frame height is 68 dp minus 12, in pixels: at density 3 that is 56 * 3 = 168.
        cachedFrameHeight = (int) ((frameHeightDp - 12) * density);

        return cachedFrameHeight;
    }


    /**
     * 设置时间轴数据
     * @param slideMap
     */
    public void setFrameData(TreeMap<Integer, ClipInfo> slideMap) {
        // The timebase is configured with the first clip's length (timelinePosition minus
        // sourceEnd) and a span of slideWidth minus slideWidth/boundDivisor on each side; this
        // must precede layoutClips and toPixels so both use the new scale, and slideMap must hold
        // key 0.
        dataController.timebase.configure(slideMap.get(0).timelinePosition - slideMap.get(0).sourceEnd, slideWidth - slideWidth * 2 / CutMusicSlideView.boundDivisor, -1L);

        dataController.layoutClips(this, slideMap, true);

        syncFragmentWidth();

        // timelineWidth becomes the first clip's length in pixels, the span that
        // drawSelectionBorder frames.
        timelineWidth = (int) dataController.toPixels(slideMap.get(0).timelinePosition - slideMap.get(0).sourceEnd);
    }

    @Override
    public void onSlideScrollChanged(int offset, int newWidth, int oldWidth) {
        this.scrollOffset = offset;
        // The offset doubles as the playhead position; invalidate then redraws the strip for the
        // new window.
        dataController.setPlayhead(this.scrollOffset);

        TemplateTimeSelectSlideView.slideWidth = newWidth;
        dataController.setScreenWidth(slideWidth);

        invalidate();
    }

    public void setSlideFrame(TemplateTimeSelectFragment timeFragment) {
        this.timeSelectFragment = timeFragment;
    }

    /**
     * Touch input is ignored here; the view changes only through onSlideScrollChanged.
     */
    @Override
    public void onPointerDown(MotionEvent e) {

    }

    @Override
    public void onPointerMove(MotionEvent e) {

    }

    @Override
    public void onPointerUp(MotionEvent e) {

    }
}
