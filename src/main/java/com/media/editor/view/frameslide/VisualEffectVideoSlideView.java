/*
 * Draws a horizontal strip of video frame thumbnails for an effect or keyframe timeline, lets the
 * user pinch to zoom it, and lets a tap select one of the first clip's effects. A TimelineView
 * held in dataController owns the clip layout, the time-to-pixel scale and the playhead; this view
 * asks it for rects and times and loads bitmaps through a FrameBitmapLoader. Scroll callbacks set
 * scrollX and the playhead, and each draw culls frames against the visible range scrollX to
 * scrollX + frameWidth. A pinch runs onPointerDown, onPointerMove and onPointerUp in that order:
 * while it lasts, onDraw tiles one cached frame, and at its end the layout is refreshed and the
 * axis fragment is resized and scrolled back to the pinch-start playhead time. frameWidth and
 * videoFrameHeight are static, so all instances share them.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.ClipLayout;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.fragment.Fragment_VisualEffectAxis;
import com.media.editor.material.Fragment_KeyframesAxis;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.qihoo.vue.configs.QhEffectFilter;

import java.util.TreeMap;

public class VisualEffectVideoSlideView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, OnSlideScrollListener {

    /**
     * X of the last ACTION_DOWN seen in onInterceptTouchEvent; onClick hit-tests this value
     * against effect spans because the click carries no position.
     */
    private float touchDownX;

    /**
     * Set only while onPointerMove scrolls the axis fragment back to pinchStartTime.
     */
    private boolean updatingZoom;

    /**
     * One frame step of 40 ms (1000 / 25); snapTimeAt rounds times to multiples of it.
     */
    public static final long FRAME_STEP_MS = 1000 / 25L;
    protected final float density = getContext().getResources().getDisplayMetrics().density;
    protected FrameBitmapLoader frameLoader;
    private MovieFrameListener movieFrameListener;
    protected Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Visible viewport width in pixels, static and so shared by every instance; the scroll
     * callback sets it, and init falls back to the screen width while it is still zero.
     */
    public static int frameWidth;
    /**
     * Cached frame height in pixels, static and shared; each constructor resets it to 0 so that
     * getFrameHeight recomputes it from the current density.
     */
    private static int videoFrameHeight;
    public static int DEFAULT_FRAME_DP = 28;
    protected TimelineView dataController;
    private SlideHorizontalScrollView scrollView;
    protected int scrollX;
    protected Fragment axisFragment;

    /**
     * True from onPointerDown seeing two pointers until onPointerUp; it switches onDraw to the
     * tiled cached frame and routes moves to onPointerMove.
     */
    private boolean pinching = false;
    private long dragBaseTime = 0;

    private float zoomScale = 1;
    /**
     * Horizontal finger distances in pixels: startSpan at pinch start drives the tile shift,
     * lastSpan is the reference the scale ratio is measured from, and currentSpan is the latest
     * distance.
     */
    private long startSpan, lastSpan, currentSpan;
    /**
     * Frame under the playhead, loaded once at pinch start and tiled across the strip while the
     * pinch lasts.
     */
    private Bitmap cachedBitmap;

    /**
     * Gap of 6 dp passed to every rect query so that adjacent frames are drawn apart.
     */
    protected int frameSpacing = (int) (density * 6);

    private int currentIndex = 0;
    private int lastSelectedIndex = 0;

    private Rect edgeRect = new Rect();
    private long pinchStartTime = 0;
    /**
     * Index into the first clip's mlstEffect of the selected effect, or -1 when none is selected.
     */
    private int selectedEffect = -1;
    private Paint strokePaint = new Paint();

    /**
     * Each constructor resets the shared frame height, loads the shared bitmap resources and
     * builds a TimelineView with transitions disabled; init must still run before any frame is
     * loaded.
     */
    public VisualEffectVideoSlideView(Context context) {
        super(context);
        videoFrameHeight = 0;
        BitmapUtils.loadResources(context);
        dataController = new TimelineView(context);
        dataController.setTransitionsEnabled(false);
    }

    public VisualEffectVideoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor preview, which leaves dataController null; onDraw returns
        // early in edit mode.
        if (!isInEditMode()) {
            videoFrameHeight = 0;
            BitmapUtils.loadResources(context);
            dataController = new TimelineView(context);
            dataController.setTransitionsEnabled(false);
        }

    }

    public VisualEffectVideoSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        videoFrameHeight = 0;
        BitmapUtils.loadResources(context);
        dataController = new TimelineView(context);
        dataController.setTransitionsEnabled(false);
    }

    /**
     * Walks each clip layout and draws its segments by the keys 0 to size-1, then lets drawOverlay
     * paint over the clip's rect. The save and restore around each clip keep canvas state set by
     * the overlay from reaching the next clip.
     */
    private void drawFrames(Canvas canvas) {
        // Draw all clips
        for (int clipIndex = 0, size = dataController.getClipLayouts().size(); clipIndex < size; clipIndex++) {
            ClipLayout clip = dataController.getClipLayouts().get(clipIndex);
            // A null layout is skipped; the loop goes on to the next clip.
            if(clip != null) {
                Rect clipRect = dataController.getClipRect(clip.clipIndex, frameSpacing);
                canvas.save();
                TreeMap<Integer, ClipSegment> segments = clip.segments;
                if (segments != null) {
                    for (int i = 0, size2 = segments.size(); i < size2; i++) {
                        // The clip index goes into startIndex and the segment index into endIndex;
                        // getItemRect and getItem both locate one frame by this pair.
                        FrameIndex frameIndex = new FrameIndex();
                        frameIndex.endIndex = i;
                        frameIndex.startIndex = clipIndex;
                        drawFrame(canvas, segments.get(i), frameIndex);
                    }
                }
                drawOverlay(canvas, clipRect);
                canvas.restore();
            }
        }
    }
    /**
     * Returns the static duration cached on TimelineView, so no instance is needed.
     */
    public static long getStaticOffset() {
        return TimelineView.cachedDuration;
    }
    /**
     * Draws one frame thumbnail into its layout rect. A null rect draws nothing, and the bitmap
     * can fall back to the clip's cover. Frames wholly outside the visible range are skipped, and
     * the source is cropped to a centred square before scaling.
     */
    private void drawFrame(Canvas canvas, ClipSegment clip, FrameIndex frameIndex) {
        Rect source = new Rect(0, 0, 0, 0);
        Rect dest = dataController.getItemRect(frameIndex, frameSpacing);
        if(dest == null)
            return;
        ClipInfo clipInfo = this.dataController.getClipInfo(clip.startIndex);
        Bitmap map = loadFrameBitmap(frameIndex, clipInfo,true);
        // The cover thumbnail is used only when the loaded bitmap is missing or recycled and the
        // cover itself is still live.
        if ((map == null || map.isRecycled())) {
            if (clipInfo.coverBitmap != null && !clipInfo.coverBitmap.isRecycled()) { // Normal scrolling, use thumbnail if available
                map = clipInfo.coverBitmap;
            }
        }
        // Culling example: with scrollX 1000 and frameWidth 1080, a frame ending at 990 or
        // starting at 2100 is not drawn.
        if (dest.right < scrollX)
            return;
        if (dest.left > scrollX + frameWidth)
            return;

        if (map != null && !map.isRecycled()) {
            source.right = map.getWidth();
            source.bottom = map.getHeight();
            // A zero-width rect is widened to one dp so that an item being moved still shows.
            if (dest.left == dest.right) { // Handle moved items
                dest.right = (int) (dest.left + density);
            }
            edgeRect.left = dest.left;
            edgeRect.right = dest.right;
            edgeRect.top = dest.top;
            edgeRect.bottom = dest.bottom;
            canvas.save();
            // For a square destination, a square is taken from the middle of the source and scaled
            // in. For example, a 1920x1080 source gets left 960 - 540 = 420 and right 1500, a
            // 1080x1080 square.
            if (dest.width() == dest.height()) {
                // center crop
                if (source.width() > source.height()) {   // If the source image is wide, crop at the center
                    source.left = source.centerX() - source.height() / 2;
                    source.right = source.left + source.height();
                } else { // If the source image is tall, crop at the vertical center
                    source.top = source.centerY() - source.width() / 2;
                    source.bottom = source.top + source.width();
                }
            } else {
                // edge crop
                canvas.clipRect(dest.left, dest.top, dest.right, dest.bottom);
                // For a non-square destination, the canvas is first clipped to the real rect. The
                // rect is then narrowed to a square as wide as it is tall, anchored at its left
                // edge, so the crop is drawn unstretched and anything past the original rect is
                // cut off.
                dest.right = dest.left + dest.height();
                if (source.width() > source.height()) {   // If the source image is wide, crop at the center
                    source.left = source.centerX() - source.height() / 2;
                    source.right = source.left + source.height();
                } else { // If the source image is tall, crop at the vertical center
                    source.top = source.centerY() - source.width() / 2;
                    source.bottom = source.top + source.width();
                }
            }
            canvas.drawBitmap(map, source, dest, bitmapPaint);
            canvas.restore();
        }
    }

    public static int getVideoFrameHeight() {
        return videoFrameHeight;
    }


    /**
     * Absolute horizontal distance between pointers 0 and 1, each truncated to int first, so at
     * least two pointers are needed. For example, x values 120.7 and 380.2 give 260.
     */
    long getPinchSpan(MotionEvent e) {
        return Math.abs((int) e.getX(0) - (int) e.getX(1));
    }

    public void SetMovieFrameListener(MovieFrameListener l) {
        this.movieFrameListener = l;
    }

    /**
     * Watches every gesture before children see it, but always leaves the intercept decision to
     * the superclass. A down records touchDownX and pauses playback, a second pointer starts a
     * pinch, and an up or cancel ends an active pinch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                // Any touch on the strip pauses playback first.
                if (PlayerLayoutControler.getInstance().isPlaying())
                {
                    PlayerLayoutControler.getInstance().pause();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pinching) {
                    onPointerUp(ev);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A lifting pointer ends the pinch only when at most one pointer is reported.
                if (pinching && ev.getPointerCount() <= 1) {
                    onPointerUp(ev);
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setAxisFragment(Fragment f) {
        axisFragment = f;
    }

    public void setScrollView(SlideHorizontalScrollView slideHorizontalScrollView) {
        scrollView = slideHorizontalScrollView;
    }

    /**
     * Pushes the current timeline width to the axis fragment when it is one of the two known axis
     * types; any other fragment, or none, is ignored. The effect axis gets
     * computeTimelineWidth(true) and the keyframes axis gets computeTimelineWidth(false).
     */
    public void notifyAxisChanged() {
        if (axisFragment == null) {
            return;
        }
        if (axisFragment instanceof Fragment_VisualEffectAxis) {
            ((Fragment_VisualEffectAxis)axisFragment).setSlideWidth((int) dataController.computeTimelineWidth(true));
        }else if (axisFragment instanceof Fragment_KeyframesAxis) {
            ((Fragment_KeyframesAxis)axisFragment).updateContentWidth((int) dataController.computeTimelineWidth(false));
        }
        return;
    }

    public void clearSelection() {
        selectedEffect = -1;
        invalidate();
    }

    /**
     * Finds the first effect of clip 0 whose pixel span strictly contains touchDownX and toggles
     * its selection, and clears the selection on a miss. An EffectAxisClickEvent is posted in
     * every case, even when clip 0 or its effect list is absent.
     */
    @Override
    public void onClick(View v) {
        TreeMap<Integer, ClipInfo> totalClipInfos = dataController.getClipInfos();
        ClipInfo clip = totalClipInfos.get(0);
        boolean select = false;
        if (clip != null && clip.mlstEffect != null) {
            // compute delta t
            for (int i = 0; i < clip.mlstEffect.size(); i++) {
                QhEffectFilter effect = clip.mlstEffect.get(i);
                if (effect == null) {
                    continue;
                }
                // Effect times are made relative to the clip start before conversion. For example,
                // clipStart 1000 with an effect from 3000 to 5000 maps the times 2000 and 4000 to
                // x, and a touch exactly on either edge misses.
                long start_px = (int) dataController.timeToX(effect.beginTime - clip.clipStart);
                long end_px = (int) dataController.timeToX(effect.endTime - clip.clipStart);

                // in?
                if (touchDownX > start_px && touchDownX < end_px) {
                    // select it
                    if (selectedEffect == i) {
                        // Tapping the effect that is already selected deselects it.
                        selectedEffect = -1;
                    } else {
                        selectedEffect = i;
                    }
                    invalidate();
                    select = true;
                    break;
                }
            }
            if(!select){
                clearSelection();
            }
        }
        EventBusHelper.post(new EventbusEvents.EffectAxisClickEvent());
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * A pinch starts only on the change into two or more pointers, so further pointer-downs during
     * the same pinch change nothing.
     */
    @Override
    public void onPointerDown(MotionEvent ev) {
        if (!pinching && ev.getPointerCount() >= 2) {
            pinching = true;
            lastSpan = getPinchSpan(ev);
            startSpan = lastSpan;
            // Stops the scroll view intercepting, so the two-finger drag zooms instead of
            // scrolling.
            scrollView.requestDisallowInterceptTouchEvent(true);
            ClipInfo clip = dataController.getClipAtPlayhead();
            // The frame under the playhead, loaded with onCache false, becomes the tile drawn
            // during the pinch.
            cachedBitmap = loadFrameBitmap(dataController.findItemContainingPlayhead(), clip, false);
            // Playhead time at pinch start; each scale step and the pinch end scroll the axis back
            // here so that this time stays in place.
            this.pinchStartTime = dataController.getPlayheadTime();
            notifyAxisTime();
        }

    }
    //move during pinch (only for 2 or more points
    @Override
    public void onPointerMove(MotionEvent ev) {

        // Each zoom step takes the span change relative to lastSpan as zoomScale. Zooming in is
        // always tried, zooming out only while the clip is wider than the viewport, and either way
        // the axis is scrolled back to pinchStartTime.
        if (ev.getPointerCount() >= 2) {
            long lastCount = currentSpan;
            long count = dataController.updateScale();
            currentSpan = getPinchSpan(ev);
            if (lastSpan != 0) {
                // Example: lastSpan 200 and currentSpan 240 give percent 0.2 and zoomScale (240 +
                // 0.2) / 200 = 1.201, and the step counts as zoom-in because percent is positive.
                float percent = (currentSpan - lastSpan) * 100.0f / lastSpan / 100;
                zoomScale = ((1.0f * currentSpan) + percent) / lastSpan;
                float lastScale = zoomScale;
                // Zoom-out is refused once the clip's duration in pixels no longer exceeds
                // frameWidth.
                if (percent > 0 ||
                        ((percent < 0)
                                && (dataController.toPixels(dataController.getClipDuration()) > (frameWidth)))) {
                    zoomScale = dataController.timebase.clampScale(zoomScale);
                    // When clamping changed the scale, lastSpan moves to the current span, so
                    // later ratios are measured from the clamp point.
                    if (lastScale != zoomScale)
                    {
                        lastSpan = currentSpan;
                    }
                    currentIndex = dataController.getFrameCount();
                    if (lastSelectedIndex != currentIndex) {
                        lastSelectedIndex = currentIndex;
                    }

                    updatingZoom = true;
                    if(axisFragment != null) {
                        if (axisFragment instanceof Fragment_VisualEffectAxis) {
                            ((Fragment_VisualEffectAxis) axisFragment).scrollToTime(this.pinchStartTime);
                        } else if (axisFragment instanceof Fragment_KeyframesAxis) {
                            ((Fragment_KeyframesAxis) axisFragment).scrollToTime(this.pinchStartTime);
                        }
                    }
                    updatingZoom = false;
                }
            }
            // check total changed
            if (dataController.timeToPixel() == count) {
                currentSpan = lastCount;
            } else {
                if (movieFrameListener != null) {
                    movieFrameListener.notifyChanged(true);
                }
            }
            invalidate();
        }
    }
    //end of pinch: one point left
    @Override
    public void onPointerUp(MotionEvent ev) {
        // Ends a pinch by restoring the scroll view's interception, resizing the axis, laying out
        // the timeline again and scrolling the axis back to pinchStartTime. The redraw happens
        // even when no pinch was active, and it swaps the tiled preview back for real frames.
        if (pinching) {
            pinching = false;
            lastSpan = 1;
            scrollView.requestDisallowInterceptTouchEvent(false);
            currentIndex = dataController.getFrameCount();
            notifyAxisChanged();
            lastSelectedIndex = currentIndex;
            // The axis scroll below comes after refreshLayout, so it runs against the re-laid-out
            // timeline.
            dataController.refreshLayout(true);
            if(axisFragment != null) {
                if (axisFragment instanceof Fragment_VisualEffectAxis) {
                    ((Fragment_VisualEffectAxis) axisFragment).scrollToTime(this.pinchStartTime);
                } else if (axisFragment instanceof Fragment_KeyframesAxis) {
                    ((Fragment_KeyframesAxis) axisFragment).scrollToTime(this.pinchStartTime);
                }
            }
        }
        invalidate();
    }
    /**
     * Hook drawn over each clip after its frames, inside that clip's save and restore; it is empty
     * here so that subclasses can override it.
     */
    protected void drawOverlay(Canvas canvas, Rect rect) {
    }
    /**
     * Must run before the first draw that loads frames, because frameLoader is created only here.
     * It also sets the track height to the frame height.
     */
    public void init(final Context context) {

        dataController.setTrackHeight(getFrameHeight());
        frameLoader = new FrameBitmapLoader(this, dataController,getFrameHeight(), false);
        if (frameWidth == 0) {
            frameWidth = dataController.getScreenWidth();
        }
    }
    // Snap time to nearest frame position [time]
    public long snapTimeAt(int clipIndex) {
        // Takes the playhead offset inside the clip and rounds it half-up to the nearest 40 ms
        // step. For example, 1065 gives lower 1040 and a remainder of 25, which is at least 20, so
        // the result is 1080; 1055 leaves 15, so the result is 1040.
        long res = dataController.getPlayheadTime() - dataController.getClipStartTime(clipIndex);
        long lower = (res / FRAME_STEP_MS) * FRAME_STEP_MS;
        if (res - lower < FRAME_STEP_MS / 2) {
            return lower;
        }
        return lower + FRAME_STEP_MS;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onDraw(Canvas canvas) {
        if (this.isInEditMode()) {
            return;
        }
        int clipHeight = getFrameHeight();
        // The frame height is pushed into the timebase on every draw, before any rect is queried.
        dataController.timebase.setFrameHeight(clipHeight);
        bitmapPaint.setColor(Color.rgb(0x1A, 0x1A, 0x1A));
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);

        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2.0f * density);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        if (Fragment_FrameSlide.largeText) {
            bitmapPaint.setTextSize(30);
        } else {
            bitmapPaint.setTextSize(24);
        }
        // While pinching, one cached frame is tiled instead of loading each frame at the changing
        // scale.
        if (pinching) {
            drawTiledFrames(canvas, clipHeight);
        } else {
            drawFrames(canvas);
            Log.d("ssssss","getMeasuredWidth():"+getMeasuredWidth());
        }
    }

    protected int getFrameHeight() {
        // Cached height, otherwise the default height in dp scaled by density
        if (videoFrameHeight > 0) {
            return videoFrameHeight;
        }
        // Example: 28 dp at density 3.0 gives 84 px, cached for all instances until a constructor
        // resets it.
        videoFrameHeight = (int) (DEFAULT_FRAME_DP * density);
        return videoFrameHeight;
    }

    /**
     * Tiles cachedBitmap as squares of tileSize outward from the viewport centre, right half first
     * and then left half. Each half is clipped to its part of the viewport and to the span from
     * segment 0's left edge to the last segment's right edge. The pattern shifts by (currentSpan -
     * startSpan) mod tileSize, so the tiles slide as the fingers move; nothing is drawn without a
     * live cached bitmap.
     */
    public void drawTiledFrames(Canvas canvas, int tileSize) {
        if (cachedBitmap == null || cachedBitmap.isRecycled())
            return;
        Rect dest = dataController.getClipSegmentRect(0, frameSpacing);
        Rect clip = dataController.getClipSegmentRect(dataController.getClipInfos().size() - 1, frameSpacing);
        Rect original = new Rect(dest);
        // Example: tileSize 84 and a span growth of 100 give 100 % 84 = 16, so the first
        // right-hand tile starts 68 px left of centre and the clip hides the part left of centre.
        dest.left = (int) (scrollX + frameWidth / 2 - (tileSize - (currentSpan - startSpan) % tileSize));
        dest.right = dest.left + tileSize;
        // Copied from dest only for its top and bottom; left and right are reassigned for
        // whichever half is being drawn.
        Rect measure = new Rect(dest);
        canvas.save();
        measure.left = scrollX + frameWidth / 2;
        measure.right = scrollX + frameWidth;
        if (measure.left < original.left)
            measure.left = original.left;
        if (measure.right > clip.right)
            measure.right = clip.right;
        canvas.clipRect(measure);
        // Tiles step right until one starts past the viewport's right edge.
        while (dest.left <= scrollX + frameWidth) {
            canvas.drawBitmap(cachedBitmap, null, dest, bitmapPaint);
            dest.left += tileSize;
            dest.right += tileSize;
        }
        // The left half mirrors this: in the same example the first tile ends 84 - 16 = 68 px
        // right of centre, and tiles step left until one ends before scrollX.
        dest.right = (int) (scrollX + frameWidth / 2 + (tileSize) - (currentSpan - startSpan) % tileSize); // last one
        dest.left = dest.right - tileSize;
        measure.left = scrollX;
        measure.right = scrollX + frameWidth / 2;
        if (measure.left < original.left)
            measure.left = original.left;
        if (measure.right > clip.right)
            measure.right = clip.right;
        // The right-half clip is dropped before the left-half clip is applied; clipRect can only
        // shrink the area, and the two halves do not overlap.
        canvas.restore();
        canvas.save();
        canvas.clipRect(measure);
        while (dest.right >= scrollX) {
            canvas.drawBitmap(cachedBitmap, null, dest, bitmapPaint);
            dest.left -= tileSize;
            dest.right -= tileSize;
        }
        canvas.restore();
    }
    // instant load
    public Bitmap loadFrameBitmap(FrameIndex frame, ClipInfo clip,boolean onCache) {
        // A flipped clip with a live cover reuses the cover; otherwise frameLoader is asked for
        // the item at (startIndex, endIndex), with the frame height passed through pixelsToTime. A
        // null frame, or a null or recycled result, falls back to BitmapUtils.viewBackground.
        Bitmap map = null;
        if (frame != null) {
            // We have previously loaded thumbnail. Use that as placeholder
            if (clip != null && clip.isFlipped && (clip.coverBitmap != null) && (!clip.coverBitmap.isRecycled())) {
                map = clip.coverBitmap;
            } else {
                int height = (int) dataController.pixelsToTime(getFrameHeight());
                map = frameLoader.requestSlideFrame(dataController.getItem(frame.startIndex, frame.endIndex), height,false,onCache);
            }
        }
        if (map == null || map.isRecycled()) {
            map = BitmapUtils.viewBackground;
        }
        return map;
    }

    public TimelineView getDataController() {
        return dataController;
    }
    // Resets the timebase to the first clip's span and lays out the given clips
    public void applyEffects(final TreeMap<Integer, ClipInfo> infos)
    {
        // Expects an entry at key 0. Its clipEnd - clipStart and the current frameWidth configure
        // the timebase before the clips are laid out and the axis is resized.
        long totalTime = infos.get(0).clipEnd - infos.get(0).clipStart;
        dataController.timebase.configure(totalTime, frameWidth, 20000L);
        dataController.layoutClips(this,infos,true);
        notifyAxisChanged();
    }
    public int getSelEffect() {
        return selectedEffect;
    }

    /**
     * Resets the timebase, then resizes the axis only when getChangeCount reports a non-zero
     * value.
     */
    public void resetZoomIfChanged() {
        if (dataController.timebase != null) {
            dataController.timebase.Reset();
            if(dataController.timebase.getChangeCount() != 0)
                notifyAxisChanged();
        }
    }

    /**
     * Works like notifyAxisChanged, but the width sent to the axis is frameToTime of getTotalTime;
     * it is called at pinch start.
     */
    public void notifyAxisTime() {
        if (axisFragment == null) {
            return;
        }
        if (axisFragment instanceof Fragment_VisualEffectAxis) {
            ((Fragment_VisualEffectAxis)axisFragment).setSlideWidth((int) dataController.frameToTime(dataController.getTotalTime()));
        }else if (axisFragment instanceof Fragment_KeyframesAxis) {
            ((Fragment_KeyframesAxis)axisFragment).updateContentWidth((int) dataController.frameToTime(dataController.getTotalTime()));
        }
        return;
    }

    /**
     * The scroll offset becomes both scrollX and the playhead position, and the viewport width
     * replaces the shared static frameWidth and the controller's screen width before the redraw.
     */
    @Override
    public void onSlideScrollChanged(int scrollX, int width, int contentWidth) {
        this.scrollX = scrollX;
        dataController.setPlayhead(this.scrollX);
        frameWidth = width;
        dataController.setScreenWidth(frameWidth);
        invalidate();
    }

    /**
     * During a pinch, a move with two or more pointers zooms and a move with fewer ends the pinch;
     * outside a pinch, moves go to the listener's onTouchMoved. A second pointer copies the frame
     * count into both index fields before the pinch starts. Up or cancel ends the pinch only when
     * exactly one pointer is reported, and the superclass result is always returned.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    if (ev.getPointerCount() >= 2) {
                        onPointerMove(ev);
                    } else if (ev.getPointerCount() < 2) {
                        onPointerUp(ev);
                    }
                }
                else{
                    if (this.movieFrameListener != null) {
                        movieFrameListener.onTouchMoved();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSelectedIndex = dataController.getFrameCount();
                currentIndex = lastSelectedIndex;
                onPointerDown(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pinching && ev.getPointerCount() == 1) {
                    onPointerUp(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pinching && ev.getPointerCount() == 1) {
                    onPointerUp(ev);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
