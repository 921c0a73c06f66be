/*
 * Draws the frame thumbnails of one split-screen axis, using a TimelineView as its time-to-pixel
 * model. setVideoBeans and refreshView configure the timebase so selDuration spans the screen
 * width minus 61 dp on each side, then tell the bound Fragment_SplitAxis the resulting track
 * width. Scroll callbacks from the parent SlideHorizontalScrollView move the playhead and trigger
 * a redraw, and onDraw asks the SplitFrameCallback for one bitmap per visible item. The drag
 * helpers convert pixel moves to milliseconds to keep the selection inside the clip and at least
 * 1000 ms long. setParentScrollView must be called before scrollToTime.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.util.DensityUtil;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.frameslide.BitmapUtils;
import com.media.editor.view.frameslide.ClipSegment;
import com.media.editor.view.frameslide.FrameIndex;
import com.media.editor.view.frameslide.TimelineView;

import java.util.TreeMap;

/**
 * Frame track of one split-screen axis: shows the clip's thumbnails along its horizontal scroller
 * and holds the selected duration the drag handles change.
 */
public class SplitVideoSlideView extends LinearLayout implements OnSlideScrollListener {
    /** Shared width of the visible track, measured once from the first panel. */
    public static int screenWidth;
    /**
     * getFrameHeight scales this by display density, e.g. 56 dp at density 3.0 gives 168 px.
     */
    public static int frameHeightDp = 56;
    /**
     * Last non-negative time passed to scrollToTime.
     */
    public long seekTime;
    /**
     * Read in a field initializer, which runs after the superclass constructor has set the
     * context.
     */
    private final float density = getContext().getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    TimelineView dataController;
    private SplitFrameCallback frameRenderer;
    private boolean frameEnabled;
    /**
     * Selected length in ms; stays 0 until setVideoBeans or setSelDuration sets it.
     */
    private long selDuration = 0;
    /**
     * Left scroll offset in pixels from the latest scroll callback, fed to the controller as the
     * playhead.
     */
    private int firstVisible;
    private Fragment_SplitAxis slideFrame;
    private SplitChangeListener splitScrollListener;
    private SlideHorizontalScrollView parentScrollView;

    public SplitVideoSlideView(Context context) {
        super(context);
        initController(context);
    }

    public SplitVideoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    public SplitVideoSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initController(context);
    }

    private void initController(Context context) {
        // In layout preview dataController stays null; onDraw checks edit mode before using it.
        if (isInEditMode())
            return;
        // LinearLayout skips onDraw by default; clearing this flag lets the thumbnails be painted.
        setWillNotDraw(false);
        BitmapUtils.loadResources(context);
        dataController = new TimelineView(context);
        dataController.enableCompactMode();
        dataController.setTransitionsEnabled(false);
    }

    private int getFrameHeight() {
        return (int) (frameHeightDp * density);
    }

    /** Binds the frame loader; thumbnails are drawn only when frameEnable is set. */
    public void init(Context context, boolean frameEnable, SplitFrameCallback loader) {
        frameEnabled = frameEnable;
        dataController.setTrackHeight(getFrameHeight());
        frameRenderer = loader;
        // Only the first initialised view sets the shared width; later scroll callbacks overwrite
        // it for every instance.
        if (screenWidth == 0) {
            screenWidth = dataController.getScreenWidth();
        }
    }

    public void initSlide() {
        if (dataController.timebase != null) {
            dataController.timebase.Reset();
        }
    }

    public TimelineView getDataController() {
        return dataController;
    }

    public void setVideoBeans(TreeMap<Integer, ClipInfo> clipInfos, long selDuration) {
        // At 1080 px width and density 3, 61 dp is 183 px, so selDuration is spread over 1080 -
        // 366 = 714 px.
        dataController.timebase.configure(selDuration, screenWidth - DensityUtil.dip2px(getContext(), 61) * 2, -1);
        dataController.layoutClips(this, clipInfos, true);
        updateViewport();
        this.selDuration = selDuration;
    }

    /** Lays the clips out again from the controller's current data. */
    public void refreshFrames() {
        dataController.refreshLayout(true);
    }

    /** Rescales the track so the selected duration spans the visible width. */
    public void refreshView() {
        // Same mapping as setVideoBeans but from the stored selDuration, so calling this after
        // setSelDuration rescales the track to the new selection.
        dataController.timebase.configure(selDuration, screenWidth - DensityUtil.dip2px(getContext(), 61) * 2, -1);
        dataController.refreshLayout(true);
        updateViewport();
    }

    /** Resizes the axis' track to the controller's full width. */
    public void updateViewport() {
        if (slideFrame != null) {
            // The float width from timeToPixel is truncated to whole pixels.
            slideFrame.setSlideWidth((int) dataController.timeToPixel());
        }
    }

    public long getSelDuration() {
        return selDuration;
    }

    public void setSelDuration(long selDuration) {
        this.selDuration = selDuration;
    }

    /** Whether the handle may move by diffPos pixels: not before 0, and the selection keeps 1000 ms. */
    public boolean isDragEnabled(boolean bLeft, int diffPos) {
        // The playhead time is the selection start. For the left handle with start 2000 ms and
        // selection 5000 ms, a move of +4500 ms fails (over 4000) and -2500 ms fails (start would
        // be -500).
        long lTimeBegin = dataController.getPlayheadTime();
        long lTimeDiff = dataController.pixelsToTime(diffPos);
        if (bLeft) {
            return lTimeBegin + lTimeDiff >= 0 && lTimeDiff <= selDuration - 1000;
        }
        // The selection end must not pass the clip length, and shrinking is limited to selDuration
        // - 1000.
        return lTimeBegin + selDuration + lTimeDiff <= dataController.getClipDuration() && -lTimeDiff <= selDuration - 1000;
    }

    /** Whether the track may still scroll under a handle held at the edge. */
    public boolean needAutoScroll(boolean bLeft, int diffPos) {
        long lTimeBegin = dataController.getPlayheadTime();
        long lTimeDiff = dataController.pixelsToTime(diffPos);
        if (bLeft) {
            // Unlike isDragEnabled, the offset is not added to the start: scrolling is allowed
            // only while the start is still after 0.
            return lTimeBegin > 0 && lTimeDiff <= selDuration - 1000;
        }
        // Uses <=, so scrolling is still allowed when the selection ends exactly at the clip end.
        return lTimeBegin + selDuration <= dataController.getClipDuration() && -lTimeDiff <= selDuration - 1000;
    }

    /** diffPos clamped to the nearest offset isDragEnabled accepts, in pixels. */
    public float getFinalDiff(boolean bLeft, int diffPos) {
        long lTimeBegin = dataController.getPlayheadTime();
        long lTimeDiff = dataController.pixelsToTime(diffPos);
        if (bLeft) {
            // Left clamp: with start 2000, a diff of -2500 becomes -2000 so the start lands on 0;
            // with selection 5000, a diff of 4500 becomes 4000.
            if (lTimeBegin + lTimeDiff < 0) {
                lTimeDiff = -lTimeBegin;
            } else if (lTimeDiff > selDuration - 1000) {
                lTimeDiff = selDuration - 1000;
            }
        } else {
            // Right clamp: with clip 10000, start 2000 and selection 5000, a diff of 4000 becomes
            // 3000 so the end sits at 10000; a diff of -4500 becomes -4000.
            if (selDuration + lTimeBegin + lTimeDiff > dataController.getClipDuration()) {
                lTimeDiff = dataController.getClipDuration() - (lTimeBegin + selDuration);
            } else if (-lTimeDiff > selDuration - 1000) {
                lTimeDiff = 1000 - selDuration;
            }
        }
        return dataController.toPixels(lTimeDiff);
    }

    public long timeToOffset(long time) {
        return dataController.snapToFrame(time);
    }

    public void scrollToTime(long lTimer, boolean bAnimation) {
        // Negative times are ignored and leave seekTime unchanged.
        if (lTimer < 0) {
            return;
        }
        seekTime = lTimer;
        // Used directly as the scroller's x position, cast to int.
        long lOffset = timeToOffset(lTimer);
        // true jumps at once with setScrollX; false scrolls there with smoothScrollTo.
        if (bAnimation) {
            parentScrollView.setScrollX((int) lOffset);
        } else {
            parentScrollView.smoothScrollTo((int) lOffset, 0);
        }
    }

    public void setParentScrollView(SlideHorizontalScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    public SlideHorizontalScrollView getSlideHorizontalScrollView() {
        return parentScrollView;
    }

    public void setSlideFrame(Fragment_SplitAxis fragment) {
        slideFrame = fragment;
    }

    public void setOnSplitScrollListener(SplitChangeListener listener) {
        splitScrollListener = listener;
    }

    @Override
    public void onSlideScrollChanged(int l, int w, int t) {
        // Both the offset and the width go into the controller before the redraw, so the items
        // drawn follow the visible window; writing the static width affects every instance.
        firstVisible = l;
        dataController.setPlayhead(firstVisible);
        screenWidth = w;
        dataController.setScreenWidth(screenWidth);
        invalidate();
    }

    /**
     * Pointer events from the scroller are ignored here.
     */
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No thumbnails in preview, when disabled through init, or before a loader is bound.
        if (isInEditMode() || !frameEnabled || frameRenderer == null) {
            return;
        }
        // Re-applied on every draw, so a change to the static frameHeightDp shows on the next
        // redraw.
        dataController.timebase.setFrameHeight(getFrameHeight());
        for (FrameIndex index : dataController.getItemsInView()) {
            Rect viewRect = dataController.getItemRect(index, 0);
            ClipSegment item = dataController.getItem(index.startIndex, index.endIndex);
            // Items the controller can't resolve are skipped; the loop goes on with the rest.
            if (viewRect == null || item == null) {
                continue;
            }
            // The frame asked for sits at the segment's end, startTime + duration, e.g. 3000 + 500
            // = 3500 ms.
            Bitmap frame = frameRenderer.getFrameBitmap(item.filePath, item.timeDiff, item.startTime + item.duration, false, true);
            // Drawing a recycled bitmap throws, so those are skipped along with missing ones and
            // the cell stays blank; the rest are scaled into viewRect.
            if (frame != null && !frame.isRecycled()) {
                canvas.drawBitmap(frame, null, viewRect, paint);
            }
        }
    }
}
