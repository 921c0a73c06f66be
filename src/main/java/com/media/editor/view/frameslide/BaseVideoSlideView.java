/*
 * Draws a horizontal strip of video-frame thumbnails for the clips held by a TimelineView data
 * controller, and lets the user trim or slide a single clip's range by touch. In normal mode,
 * onDraw draws each clip's segments as square-cropped thumbnails with their labels, then the
 * handles and the dimming masks; during a two-finger zoom it repeats one tile bitmap instead.
 * onInterceptTouchEvent records the down point and decides whether a handle, the clip body or
 * nothing was hit. onTouchEvent then turns the finger offset into new trim times through
 * seekByDrag and starts an auto-drag thread near the window edges. onSlideScrollChanged supplies
 * scrollOffset and the static viewWidth, which drawing and hit tests use to find the visible
 * window, and init must run before frames are loaded through the frame loader.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.ClipLayout;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.simpleEdit.Fragment_SimpleAxis;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;

import java.util.TreeMap;

/**
 * Also acts as OnSlideScrollListener, so the scroll view reports scroll positions and pointer
 * down, move and up events here; the click and long-click callbacks do nothing.
 */
public class BaseVideoSlideView extends LinearLayout implements View.OnClickListener,View.OnLongClickListener,OnSlideScrollListener
{
    /**
     * One frame lasts 40 ms (25 frames per second); getSnappedTime rounds to multiples of this,
     * and the label methods use the same 40 ms literal to count frames.
     */
    public static final long FRAME_DURATION_MS = 40L;

    public static final int MSG_SCROLL_RIGHT = 1000;
    public static final int MSG_SCROLL_LEFT = 1001;

    /**
     * Horizontal scroll position in pixels, set only by onSlideScrollChanged; the visible window
     * is scrollOffset to scrollOffset + viewWidth.
     */
    int scrollOffset;//表示的一种滚动的距离
    /**
     * Static, so every instance shares it; each scroll callback overwrites it, and init falls back
     * to the screen width while it is still zero.
     */
    public static int viewWidth; //view宽度

    public static int baseFrameHeightDp = 68;
    /**
     * Pixel cache for getFrameHeight, reset to zero by each constructor and filled on first use.
     */
    private static int videoFrameHeight;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reading resources in a field initializer works because the LinearLayout constructor has
     * already stored the context.
     */
    private final float density = getContext().getResources().getDisplayMetrics().density;

    private MovieFrameListener movieFrameListener;

    /**
     * Down position of the current gesture; drag offsets are measured from here, not from the
     * previous move event.
     */
    float touchDownX = 0;
    float touchDownY = 0;
    /**
     * Previous move x, compared against the new x to tell whether the finger is moving right or
     * left.
     */
    private float prevTouchX = 0;
    /**
     * Position recorded when the finger first enters an edge zone while moving toward it.
     */
    float edgeTouchX = 0;
    float edgeTouchY = 0;

    /**
     * Set on ACTION_DOWN from hitTestHandle; at most one of the three drag flags is true at a
     * time.
     */
    boolean draggingLeft;  // 正在拖动左侧把手
    boolean draggingRight; // 正在拖动右侧把手
    boolean movingClip = false; // 正在移动裁剪区间
    /**
     * trimStart or trimEnd captured on ACTION_DOWN; each move adds the total offset since down to
     * this fixed base, so repeated moves do not accumulate error.
     */
    private long dragBaseTime=0;//拖动时的基准时间
    private boolean touchHeld = false;
    private boolean highQuality = false;

    /**
     * Zoom state: startSpan is the finger span when zoom began, lastSpan the span that ratios are
     * measured against, currentSpan the latest span.
     */
    private boolean zooming;
    private long startSpan;
    private long lastSpan;
    private long currentSpan;
    private float zoomScale = 1;
    /**
     * Gates handle drawing, hit tests and clip moves; set by activateClip and resetClipToFull,
     * cleared by clearClipState.
     */
    private boolean clipLoaded = false;  // 已有Clip数据
    private int framePadding = (int) (density * 2); // 帧与帧之间的间隔

    /**
     * Frame-count snapshots taken from the data controller around zoom gestures.
     */
    private int currentIndex = 0;
    private int lastIndex = 0;
    private Rect lastDrawRect = new Rect();

    private FrameBitmapLoader frameLoader;
    private Fragment_SimpleAxis axisFragment;
    /**
     * Thumbnail under the playhead, captured when a zoom starts and repeated by drawTiledFrames.
     */
    private Bitmap tileBitmap;
    /**
     * True only while the zoom code re-seeks the axis, so the resulting scroll callback does not
     * report a playhead move to the listener.
     */
    private boolean ignoreScrollCallback;
    SlideHorizontalScrollView horizontalScrollView;

    /**
     * Playhead time captured when the zoom starts; the axis is seeked back to it during and after
     * zooming.
     */
    private long zoomAnchorTime = 0;  // 缩放锚点：播放头的绝对时间（缩放前）
    private long lastPointerUpMillis = 0L;
    private long needSeekTime;

    /** 共享数据层 */
    private TimelineView dataController;
    // 自动移动（边缘拖拽加速）
     int autoDragSpeed = 0;     // 自动移动速度
     /**
      * At most one auto-drag thread runs; startAutoDrag does nothing while this is non-null, and
      * stopAutoDrag clears it.
      */
     AutoDragThread autoDragThread;
     boolean autoDragging;
    /**
     * The handler is handed to each auto-drag thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new VideoSlideHandler(this);

    /**
     * Each constructor clears the static frame-height cache so density is re-read, and loads the
     * shared bitmap resources.
     */
    public BaseVideoSlideView( Context context ) {
        super(context);
        videoFrameHeight = 0;
        BitmapUtils.loadResources(context);
        dataController = new TimelineView(context);
    }

    /**
     * In the layout editor this constructor skips setup, leaving dataController null; init checks
     * for that. Only this constructor enables compact mode.
     */
    public BaseVideoSlideView( Context context, AttributeSet attrs ) {
        super(context, attrs);
        if (!isInEditMode()) {
            videoFrameHeight = 0;
            BitmapUtils.loadResources(context);
            dataController = new TimelineView(context);
            dataController.enableCompactMode();
        }
    }

    public BaseVideoSlideView( Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
        videoFrameHeight = 0;
        BitmapUtils.loadResources(context);
        dataController = new TimelineView(context);
    }

    /**
     * Walks the laid-out clips; for each one it draws every segment thumbnail, the clip's length
     * label and, while editing the in point, the trim-start label.
     */
    private void drawSegments(Canvas canvas) {
        for (int i = 0; i < dataController.getClipLayouts().size(); i++) {
            ClipLayout clipLayout = dataController.getClipLayouts().get(i);
            if (clipLayout == null) {
                continue;
            }
            dataController.getClipRect(clipLayout.index, (int) (density * 5));
            // Paired with the restore at the end of the loop body, so state changed while drawing
            // one clip does not reach the next.
            canvas.save();
            TreeMap<Integer, ClipSegment> segments = clipLayout.segments;
            if (segments != null) {
                for (int j = 0; j < segments.size(); j++) {
                    // 画帧
                    FrameIndex frameIndex = new FrameIndex();
                    frameIndex.endIndex = j;
                    frameIndex.startIndex = i;
                    drawFrame(canvas, segments.get(j), frameIndex);
                }
            }
            drawClipLabel(canvas,clipLayout.mClipInfo);
            // The start label shows while the left handle is dragged, or while the whole clip is
            // moved without the right handle.
            if((movingClip && !draggingRight) || draggingLeft)
                drawDurationLabel(canvas,clipLayout.mClipInfo);
            canvas.restore();
        }
    }

    /**
     * Only drawn when there is exactly one clip: it darkens the area outside the trimmed range and
     * frames the range with the nine-patch border.
     */
    private void drawHandles(Canvas canvas) {
        if (dataController.getClipInfos().size() == 1) {
            Rect clipRect = dataController.getSingleClipRect(getHeight());
            if (clipRect == null) {
                return;
            }
            // The border is widened by one handle inset on each side and extended 4 dp down so the
            // handles sit outside the thumbnails.
            clipRect.left -= BitmapUtils.leftInset;
            clipRect.right += BitmapUtils.leftInset;
            clipRect.bottom = (int)(clipRect.bottom+density*4);
            // 两侧未选中区域的遮罩
            Rect clip10 = new Rect(clipRect);
            // Left mask runs from the window's left edge to 26 dp inside the widened rect, so it
            // slides under the handle artwork; with density 2 and a rect left of 300 it ends at
            // 352.
            clip10.left = scrollOffset;
            clip10.right = (int)(clipRect.left + density*26);
            paint.setColor(Color.parseColor("#7f1f1f1f"));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(clip10, paint);
            clip10.left = (int)(clipRect.right - density*26);
            clip10.right = scrollOffset+viewWidth;
            canvas.drawRect(clip10, paint);
            // The nine-patch border is drawn only after a clip has been activated.
            if (clipLoaded) {
                BitmapUtils.clipBoundPatch.draw(canvas, clipRect);
            }
        }
    }
    //显示裁剪区域时间
    private void drawDurationLabel(Canvas canvas,ClipInfo clipInfo) {
        float fontSize = density*10;
        this.paint.setTextSize(fontSize);
        this.paint.setColor(0xFFFFFFFF);
        String label = "";
        int spanTime = (int)(clipInfo.trimStart);
        if (spanTime >= 500) {
           label = TimeFormatUtil.formatTime(spanTime);
        } else {
            int frameCount = (int) (spanTime / 40L);
            label = String.format("%df", Long.valueOf(frameCount));
        }

        Rect bounds = new Rect();
        if ((label == null) || (label.length() == 0))
            return;
        paint.getTextBounds(label, 0, label.length(), bounds);

        Rect rt = dataController.getSingleClipRect(getHeight());
        rt.top = (int)(rt.top + density*5);
        // Nothing is drawn when the text is as wide as the clip rect or wider.
        if ((bounds.width()) >= rt.width()) {
            return;
        }
        // 计算标签的宽度，留出边距
        int labelPadding = (int) Math.min(4 * density, (rt.width() - bounds.width()) / 2);
        rt.right = Math.min(rt.left + bounds.right + labelPadding * 2, rt.right);
        // 设置标签的矩形区域
        rt.bottom = (int) (rt.top + fontSize + 8 * density);
        // 创建背景矩形
        paint.setColor(Color.parseColor("#50000000"));// 半透明背景色
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rt, paint);
        // 绘制文字
        this.paint.setTextSize(fontSize);
        this.paint.setColor(0xFFFFFFFF);
        // Removes the shadow drawCenteredText may have left on the shared paint.
        this.paint.clearShadowLayer();
        // bounds.top is negative (ascent above the baseline), so subtracting it turns a centred
        // box top into a baseline; for a box top of 10, height 40, text height 20 and bounds.top
        // of -16, the baseline is 10 + 10 + 16 = 36.
        int yShift = rt.top + (rt.height() - bounds.height()) / 2 - bounds.top;
        canvas.drawText(label, rt.left + labelPadding, yShift, this.paint);
    }
    //显示 时长和标记时间
    private boolean drawCenteredText(Canvas canvas,String label, Rect targetRect) {
        // 测量文字尺寸
        Rect bounds = new Rect();
        if ((label == null) || (label.length() == 0)) {
            return true;
        }
        this.paint.getTextBounds(label, 0, label.length(), bounds);
        // 设置文字阴影
        this.paint.setShadowLayer(10.0F, density*2, density*2, 0xFF000000);
        // 计算垂直居中位置
        int yShift = (getHeight() / 2) - (bounds.height() / 2) - bounds.top;
        int xShift = (targetRect.width() - bounds.width()) / 2;
        // 绘制文字
        if ((bounds.width()) >= targetRect.width()) {
            return false;
        }
        canvas.drawText(label, targetRect.left + xShift, yShift, this.paint);
        return true;
    }
    //显示所有clip时长
    private void drawClipLabel(Canvas canvas,ClipInfo clipInfo) {
        float fontSize = density*12;
        this.paint.setTextSize(fontSize);
        this.paint.setColor(0xFFFFFFFF);
        String label = "";
        int spanTime = (int)(clipInfo.trimEnd - clipInfo.trimStart);
        if (spanTime >= 500) {
            label = TimeFormatUtil.formatMinSec(spanTime);
        } else {
            int frameCount = (int) (spanTime / 40L);
            label = String.format("%df", Long.valueOf(frameCount));
        }

        Rect labelRect = this.dataController.getSingleClipRect((int)(density* 56));
        if (labelRect == null) {
            return;
        }
        // A negative width means no usable clip rect, so no label is drawn.
        if ((labelRect.right-labelRect.left) < 0) {
            return;
        }
        // 限制在可视区域内
        labelRect.left = Math.max(scrollOffset, labelRect.left);
        labelRect.right = Math.min(scrollOffset + viewWidth, labelRect.right);
        if (!drawCenteredText(canvas,label, labelRect)) {
            label = TimeFormatUtil.formatSecondsOneDecimal(spanTime);
            drawCenteredText(canvas,label, labelRect);
        }
    }

    /**
     * Draws one thumbnail into the segment's item rect, square-cropped from the centre of the
     * frame. Unusable bitmaps fall back to the clip's cover bitmap.
     */
    private void drawFrame(Canvas canvas, ClipSegment segment, FrameIndex index) {
        Rect src = new Rect(0, 0, 0, 0);
        Rect dest = dataController.getItemRect(index,(int)(density*5));
        if (dest == null) {
            return;
        }

        ClipInfo sourceMovie = dataController.getClipInfo(segment.startIndex);
        // The loader is still called for frames outside the window, because the visibility checks
        // come after this.
        Bitmap bitmap = loadFrameBitmap( index, sourceMovie,true);
        if ((bitmap == null) || bitmap.isRecycled()) {
            // 背景纹理
            if ((sourceMovie.coverBitmap != null) && !sourceMovie.coverBitmap.isRecycled()) {
                bitmap = sourceMovie.coverBitmap;
            }
        }

        if (dest.right < this.scrollOffset) {
            return;
        }
        if (dest.left > this.scrollOffset + viewWidth) {
            return;
        }

        if ((bitmap == null) || bitmap.isRecycled()) {
            return;
        }
        src.right = bitmap.getWidth();
        src.bottom = bitmap.getHeight();
        // A zero-width slot is widened to 1 dp so a sliver still shows.
        if (dest.left == dest.right)
            dest.right = (int) (dest.left + density);

        lastDrawRect.left = dest.left;
        lastDrawRect.right = dest.right;
        lastDrawRect.top = dest.top;
        lastDrawRect.bottom = dest.bottom;

        canvas.save();
        // Square slot: crop the centre square of the source, e.g. 1280x720 gives left 640 - 360 =
        // 280 and right 280 + 720 = 1000.
        if (dest.width() == dest.height()) {
            if (src.width() > src.height()) {
                src.left = src.centerX() - src.height() / 2;
                src.right = src.left + src.height();
            } else {
                src.top = src.centerY() - src.width() / 2;
                src.bottom = src.top + src.width();
            }
        } else {
            // Non-square slot: clip to the slot, then make dest as wide as it is tall, so a slot
            // 100 px wide and 112 px tall shows the left 100 px of a 112x112 square.
            canvas.clipRect(dest.left, dest.top, dest.right, dest.bottom);
            dest.right = dest.left + dest.height();
            if (src.width() > src.height()) {
                src.left = src.centerX() - src.height() / 2;
                src.right = src.left + src.height();
            } else {
                src.top = src.centerY() - src.width() / 2;
                src.bottom = src.top + src.width();
            }
        }
        canvas.drawBitmap(bitmap, src, dest, this.paint);
        canvas.restore();
    }

    // 检测左侧裁剪把手是否在可见区域内
    private boolean isLeftEdgeVisible() {
        if (!clipLoaded)
            return false;
        Rect clipRect = dataController.getSingleClipRect(getHeight());
        if (clipRect == null) {
            return false;
        }
        if (clipRect.left - BitmapUtils.leftInset > scrollOffset && clipRect.left - BitmapUtils.leftInset < scrollOffset+viewWidth
                && scrollOffset <= clipRect.right
                && scrollOffset+viewWidth >= clipRect.right + BitmapUtils.leftInset) {
            return true;
        }
        return false;
    }
    // 移动裁剪时是否已到达最右端
    private boolean isRightEdgeAtEnd() {
        if (!clipLoaded)
            return false;
        Rect clipRect = dataController.getSingleClipRect(getHeight());
        if (clipRect == null) {
            return false;
        }
        long maxPixel = dataController.timeToPixel() + dataController.getLeftPadding()-1;
        return clipRect.right >= maxPixel;
    }
    // 移动裁剪时是否已到达最左端
    private boolean isLeftEdgeAtStart() {
        if (!clipLoaded)
            return false;
        Rect clipRect = dataController.getSingleClipRect(getHeight());
        if (clipRect == null) {
            return false;
        }
        return clipRect.left <= dataController.getLeftPadding();
    }

    // 激活裁剪显示
    private void activateClip(ClipInfo clip) {
        dataController.setSelectedIndex(0);
        // 启用裁剪显示
        clipLoaded = true;
        // 确保裁剪区间有效（如果是新片段）
        if (clip.trimEnd <= 0 && clip.trimStart <= 0) {
            clip.trimStart = clip.durationMs;
            clip.trimEnd = clip.sourceStart;
            updateAxisClip();
        }
        invalidate();
    }

    // 根据拖动位移更新裁剪区间（返回值用于决定是否启动自动拖动）
    final boolean seekByDrag( int moveX, int moveY )
    {
        if ( (!draggingRight && !draggingLeft) ) {
            if ( movingClip ) {
               return moveClip( moveX );
            } else {
                return false;
            }
        }
        boolean changed = dataController.adjustClipEdge(moveX,dragBaseTime,draggingLeft);
        // 拖动左侧把手时才跟随seek（表示修改入点）
        ClipInfo selectedClip = dataController.getClipInfos().get(dataController.getSelectedIndex());
        // Only the left handle seeks the player, so the preview follows the in point; right-handle
        // drags do not seek.
        if (draggingLeft) {
            PlayerLayoutControler.getInstance().seekTo(selectedClip.trimStart);
        }
        return changed;
    }

    // 检测手指是否在裁剪把手上
    private int hitTestHandle( int x, int y ) {
        if (!clipLoaded)
            return -1;
        Rect clipRect = dataController.getSingleClipRect(getHeight());
        if (clipRect == null) {
            return -1;
        }
        // 扩大点击区域（方便操作）
        if (clipRect.width() < BitmapUtils.leftInset*1.f) {
            // The left test runs first, so a point in both zones counts as the left handle.
            if (y >= clipRect.top && y <= clipRect.bottom && x >= clipRect.left - BitmapUtils.leftInset*1.f && x <= clipRect.centerX()) {
                return 0;
            }
            if (y >= clipRect.top && y <= clipRect.bottom && x <= clipRect.right + BitmapUtils.leftInset*1.f && x >= clipRect.centerX()) {
                return 1;
            }
        }
        else {
            if (y >= clipRect.top && y <= clipRect.bottom && x >= clipRect.left - BitmapUtils.leftInset*1.f && x <= clipRect.left + BitmapUtils.leftInset*1.f) {
                return 0;
            }
            if (y >= clipRect.top && y <= clipRect.bottom && x <= clipRect.right + BitmapUtils.leftInset*1.f && x >= clipRect.right - BitmapUtils.leftInset*1.f) {
                return 1;
            }
        }
        return -1;
    }

    // 检测手指是否在裁剪区间内（用于拖动整个片段）
    private boolean isClipTouched(int x, int y) {
        if (!clipLoaded)
            return false;
        Rect r = dataController.getSingleClipRect(getHeight());
        if (r == null)
            return false;
        return r.contains(x, y);
    }
    /**
     * 把高度(dp)转为 真实的像素值
     */
    private int getFrameHeight()
    {
        if (videoFrameHeight > 0) return videoFrameHeight;
        videoFrameHeight = (int)((baseFrameHeightDp - 12) * density);
        return videoFrameHeight;
    }

    /**
     * Stays 0 until getFrameHeight has run on some instance.
     */
    public static int getVideoFrameHeight() {
        return videoFrameHeight;
    }

    /**
     * Clears the reference so that the next startAutoDrag call can create a new thread.
     */
    final void stopAutoDrag() {
        AutoDragThread thread = this.autoDragThread;
        if (thread != null) {
            thread.stopDrag();
        }
        autoDragging = false;
        this.autoDragThread = null;
    }

    /**
     * true is passed from the left-edge branch and false from the right-edge branch of
     * onTouchEvent.
     */
    private void startAutoDrag( boolean direction ) {
        if ( autoDragThread == null ) {
            autoDragThread = new AutoDragThread(mHandler).setDirection(direction);
            autoDragThread.start();
        }
    }

    /**
     * Horizontal distance between the first two pointers, truncated to whole pixels; needs at
     * least two pointers.
     */
    long getPointerSpan(MotionEvent ev) {
        return Math.abs((int)ev.getX(0) - (int)ev.getX(1));
    }

    public void SetMovieFrameListener( MovieFrameListener listener) {
        this.movieFrameListener = listener;
    }

    public void setHorizontalScrollView( SlideHorizontalScrollView scrollView) {
        this.horizontalScrollView = scrollView;
    }

    /**
     * Moves the axis to the pixel value from dataController.timeToPixel().
     */
    public void syncAxisPosition() {
        if ( this.axisFragment !=null) {
            this.axisFragment.setPosition((int)(dataController.timeToPixel()));
        }
    }

    public boolean isHighQuality() {
        return highQuality;
    }

    /**
     * Resets all drag modes first; when there is not exactly one clip it returns without
     * redrawing. Otherwise it sends the selected index and the trim range to the axis.
     */
    public void updateAxisClip() {
        // 重置拖动状态
        draggingLeft = false;
        draggingRight = false;
        movingClip = false;
        ClipInfo singleClip = dataController.getFirstClipIfSingle();
        if (singleClip == null) {
            return;
        }
        if (axisFragment != null) {
            axisFragment.setClipRange(dataController.getSelectedIndex(), singleClip.trimStart, singleClip.trimEnd);
        }
        invalidate();
    }

    /**
     * Turns off trim display and hit testing until a clip is activated again.
     */
    public void clearClipState() {
        draggingLeft = false;
        draggingRight = false;
        movingClip = false;
        clipLoaded = false;
        invalidate();
    }

    /**
     * Flipped clips with a usable cover bitmap use it directly. Otherwise the frame height in
     * pixels is converted to a time span, and the loader is asked for that segment's frame. Any
     * null or recycled result, including a null frameIndex, becomes the shared background bitmap.
     */
    public Bitmap loadFrameBitmap( FrameIndex frameIndex, ClipInfo sourceMovie, boolean cacheOnSuccess) {
        Bitmap bitmap = null;
        if (frameIndex != null) {
            // 快速路径：直接用缩略图
            if (sourceMovie != null && sourceMovie.isFlipped
                    && sourceMovie.coverBitmap != null && !sourceMovie.coverBitmap.isRecycled()) {
                bitmap = sourceMovie.coverBitmap;
            } else {
                int frameHeight = (int) dataController.pixelsToTime(getFrameHeight());
                ClipSegment selectedSegment = dataController.getItem(frameIndex.startIndex,frameIndex.endIndex);
                bitmap = this.frameLoader.requestSlideFrame(selectedSegment, frameHeight, this.isHighQuality(), cacheOnSuccess);
            }
        }
        if ((bitmap == null) || bitmap.isRecycled()) {
            bitmap = BitmapUtils.viewBackground;
        }
        return bitmap;
    }

    /**
     * The clip map needs key 0. The timebase is set up from clip 0's sourceStart and a width of
     * viewWidth minus 2 * viewWidth / segmentDivisor, so viewWidth should be known first. Then the
     * clips are laid out, the axis is moved and clip 0 is activated.
     */
    public void setClips( TreeMap<Integer, ClipInfo> clipInfos) {
        getDataController().timebase.configure(clipInfos.get(0).sourceStart,
                viewWidth-(viewWidth*2)/BitmapUtils.segmentDivisor,-1L);
        dataController.layoutClips(this, clipInfos,true);
        syncAxisPosition();
        activateClip(clipInfos.get(0));
    }

    /**
     * The axis is synced only when the reset leaves a non-zero change count.
     */
    public void resetData() {
        if (dataController.timebase == null) {
            return;
        }
        dataController.timebase.Reset();
        if (dataController.timebase.getChangeCount() == 0) {
            return;
        }
        syncAxisPosition();
    }
    // 将轴定位到片段总时长位置
    public void syncAxisToTotalTime() {
        if (axisFragment != null) {
            axisFragment.setPosition((int)dataController.frameToTime(dataController.getTotalTime()));
        }
    }

    /**
     * Applies the same initial trim values as activateClip and also sets sourceEnd and
     * timelinePosition. Unlike activateClip, it does not notify the axis.
     */
    public void resetClipToFull() {
        ClipInfo clip = dataController.getClipInfo(dataController.getSelectedIndex());
        if (clip != null) {
            clip.trimStart = clip.durationMs;
            clip.trimEnd = clip.sourceStart;
            clip.sourceEnd = clip.durationMs;
            clip.timelinePosition = clip.sourceStart;
            clipLoaded = true;
            invalidate();
        }
    }

    //缩放时平铺显示
    public void drawTiledFrames(Canvas canvas, int height) {
        if (tileBitmap == null || tileBitmap.isRecycled()) return;

        Rect leftRect = dataController.getClipSegmentRect(0, framePadding);
        Rect rightRect = dataController.getClipSegmentRect(dataController.getClipInfos().size() - 1, framePadding);

        Rect original = new Rect(leftRect);

        // 右半部分，从中线向右平铺
        long frameCenterOffset = scrollOffset + viewWidth / 2 - height;
        long zoomDelta = currentSpan - startSpan;
        // With height 168 and a span change of 200, the phase is 32, so the first tile starts 136
        // px left of the centre line; a pinch-in gives a negative phase, because Java's % keeps
        // the sign.
        leftRect.left = (int) (frameCenterOffset + zoomDelta % height);
        leftRect.right = leftRect.left + height;
        Rect clipRect = new Rect(leftRect);
        canvas.save();
        clipRect.left = scrollOffset + viewWidth / 2;
        clipRect.right = scrollOffset + viewWidth;
        if (clipRect.left < original.left) clipRect.left = original.left;
        if (clipRect.right > rightRect.right) clipRect.right = rightRect.right;
        canvas.clipRect(clipRect);
        while (leftRect.left <= scrollOffset + viewWidth) {
            canvas.drawBitmap(tileBitmap, null, leftRect, paint);
            leftRect.left += height; leftRect.right += height;
        }
        // 左半部分，从中线向左平铺
        leftRect.right = (int) (scrollOffset + viewWidth / 2 + height
                - (currentSpan - startSpan) % height);
        leftRect.left = leftRect.right - height;
        clipRect.left = clipRect.right = scrollOffset;
        clipRect.right += viewWidth / 2;
        if (clipRect.left < original.left) clipRect.left = original.left;
        if (clipRect.right > rightRect.right) clipRect.right = rightRect.right;
        // Restoring before the second clipRect stops the left-half clip from being intersected
        // with the right-half clip.
        canvas.restore();
        canvas.save();
        canvas.clipRect(clipRect);
        while (leftRect.right >= scrollOffset) {
            canvas.drawBitmap(tileBitmap, null, leftRect, paint);
            leftRect.left -= height; leftRect.right -= height;
        }
        canvas.restore();
    }

    public void setAxisFragment(Fragment_SimpleAxis axisFragment) {
        this.axisFragment = axisFragment;
    }

    public TimelineView getDataController() {
        return dataController;
    }

    /**
     * Sets the track height to 56 dp and creates the frame loader, which loadFrameBitmap needs;
     * viewWidth falls back to the screen width if no scroll has been reported yet.
     */
    public void init(final Context context) {
        if (dataController == null) {
            return;
        }
        dataController.setTrackHeight((int)(density*56));

        frameLoader = new FrameBitmapLoader(this, dataController, getFrameHeight(), false);
        if (viewWidth == 0) {
            viewWidth = dataController.getScreenWidth();
        }
    }

    /**
     * 计算播放头相对片段起始位置最接近的帧边界
     * 帧时间：40ms*N
     * @return 最接近的帧时间戳（ms）
     */
    public long getSnappedTime(int clipIndex) {
        long playheadTime = dataController.getPlayheadTime();
        long clipStartTime = dataController.getClipStartTime(clipIndex);

        // 计算播放头相对于片段起始位置的时间
        long relativeTime = playheadTime - clipStartTime;

        long remainder = relativeTime % FRAME_DURATION_MS;

        // 向下对齐到帧边界
        long time = relativeTime - remainder;

        if(remainder >= 20L) {
            return time + FRAME_DURATION_MS;
        }

        return time;
    }

    @Override
    public void onClick( View v ) {
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw( Canvas canvas ) {
        if (isInEditMode()) {
            return;
        }

        int frameHeight = getFrameHeight();
        // The frame height is pushed to the timebase on every draw.
        dataController.timebase.setFrameHeight(frameHeight);
        paint.setColor(Color.rgb(0x1a, 0x1a, 0x1a));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // This text size is overwritten by the label methods before they draw.
        if(Fragment_FrameSlide.largeText)
            this.paint.setTextSize(30.0F);
        else
            this.paint.setTextSize(24.0F);

        // While zooming only the tiles are drawn: no thumbnails, labels or handles.
        if ( zooming) {
            drawTiledFrames( canvas, frameHeight );
            return;
        }
        drawSegments( canvas );
        drawHandles( canvas );
    }

    /**
     * Only acts when there is exactly one clip. On down it picks the drag mode and captures the
     * base time. Once a drag mode or zoom is active, it blocks the parent scroll view and claims
     * the gesture; otherwise it lets the parent scroll.
     */
    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev ) {
        if (dataController.getFirstClipIfSingle() != null) {
            boolean intercept = false;
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A normal lift ends any drag; while zooming, the lift ends the zoom instead.
                    if (!zooming) {
                        draggingRight = false;
                        draggingLeft = false;
                        movingClip = false;
                        intercept = true;    //启动Click事件
                        break;
                    }
                    onPointerUp(ev);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (zooming && ev.getPointerCount() <= 1)
                        onPointerUp(ev);
                    break;
                case MotionEvent.ACTION_DOWN:
                    intercept = true;

                    // 记录按下位置
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    prevTouchX = ev.getX();

                    draggingRight = false; // 复位拖动右侧把手
                    draggingLeft = false; // 复位拖动左侧把手
                    movingClip = false; // 复位拖动整体片段
                    if (clipLoaded) {
                        // 先检测是否点击裁剪把手
                        int hitHandle = hitTestHandle((int) touchDownX, (int) touchDownY);
                        if (hitHandle != -1) {
                            draggingLeft = hitHandle == 0;
                            draggingRight = hitHandle != 0;
                            if (draggingLeft)
                                dragBaseTime = dataController.getFirstClipIfSingle().trimStart;
                            else
                                dragBaseTime = dataController.getFirstClipIfSingle().trimEnd;
                        } else {
                            // 检测是否点击裁剪区域内（拖动整体片段），需左侧把手可见才允许移动
                            if (isClipTouched((int) touchDownX, (int) touchDownY) && isLeftEdgeVisible()) {
                                dragBaseTime = dataController.getFirstClipIfSingle().trimStart;
                                movingClip = true;
                            } else {
                                movingClip = false;
                            }
                        }
                    }
                    else
                        movingClip = false;
                    if ( movieFrameListener != null )
                        movieFrameListener.onTouched();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    onPointerDown(ev);
                    break;
            }

            if ( intercept) {

                    // Only down and non-zoom up events reach this check.
                    if ((zooming) || movingClip || draggingRight || draggingLeft) //移动裁剪区
                    {
                        horizontalScrollView.requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else
                        horizontalScrollView.requestDisallowInterceptTouchEvent( false );

            }
        }

        return super.onInterceptTouchEvent( ev );
    }

    @Override
    public boolean onLongClick( View v )
    {
        return false;
    }

    /**
     * 开始缩放（双指按下）
     */
    @Override
    public void onPointerDown( MotionEvent ev ) {
        // Starts zoom on the first event with two or more pointers. It cancels a clip move,
        // records the start span, blocks the parent, captures the tile and anchor time, and moves
        // the axis to the total-time position.
        if ( !zooming && ev.getPointerCount() >= 2 ) {
            zooming = true;
            movingClip = false;
            lastSpan = getPointerSpan(ev);
            startSpan = lastSpan;
            horizontalScrollView.requestDisallowInterceptTouchEvent( true );
            ClipInfo curClip = dataController.getClipAtPlayhead();
            tileBitmap = loadFrameBitmap(dataController.findItemContainingPlayhead(), curClip, false);
            zoomAnchorTime = dataController.getPlayheadTime();
            syncAxisToTotalTime();
        }
    }

    // 缩放时更新状态，缩放等级变更时重新布局
    @Override
    public void onPointerMove(MotionEvent ev) {
        if (!zooming || ev.getPointerCount() < 2) {
            return;
        }
        // 上一次的双指间距
        long prevSpan = currentSpan;
        // updateScale is called before the new span is read; its result is checked against
        // timeToPixel below.
        long maxDuration = dataController.updateScale();
        // 当前双指间距
        currentSpan =  getPointerSpan(ev);

        if ( lastSpan != 0) {
            // The *100 and /100 cancel, so this is (current - last) / last; with last 200 and
            // current 300 it is 0.5, and zoomScale is 300.5 / 200 = 1.5025.
            float scaleFactor = (currentSpan - lastSpan) * 100.f / lastSpan / 100.f;
            zoomScale = (currentSpan + scaleFactor)/lastSpan;
            float unclampedScale = zoomScale;
            if (scaleFactor > 0.f || scaleFactor < 0.f && dataController.toPixels(dataController.getClipDuration()) > viewWidth) {
                zoomScale = dataController.timebase.clampScale(zoomScale);
                // When clamping changed the scale, the reference span moves to the current span so
                // later ratios start from the limit.
                if (unclampedScale != zoomScale) {
                    lastSpan = currentSpan;
                }
                currentIndex = dataController.getFrameCount();
                if (lastIndex != currentIndex) {
                    lastIndex = currentIndex;
                }
                ignoreScrollCallback = true;
                if (axisFragment != null) {
                    axisFragment.seekToTime(zoomAnchorTime);
                }
                ignoreScrollCallback = false;
            }
        }

        // When timeToPixel equals the value from updateScale, the span is reverted so the tiles
        // stop sliding; otherwise the listener is put into seeking mode.
        if (dataController.timeToPixel() == maxDuration) {
            currentSpan = prevSpan;
        }
        else {
            movieFrameListener.setSeeking(true);
        }
        invalidate();
    }

    /**
     * 结束缩放
     */
    @Override
    public void onPointerUp( MotionEvent event ) {
        if ( zooming) {
            lastPointerUpMillis = System.currentTimeMillis();
            zooming = false;
            lastSpan = 1;
            horizontalScrollView.requestDisallowInterceptTouchEvent( false );
            currentIndex = dataController.getFrameCount();
            syncAxisPosition();
            lastIndex = currentIndex;
            dataController.refreshLayout(true);
            // 将播放头定位到缩放锚点时间
            if (axisFragment != null) {
                axisFragment.seekToTime(zoomAnchorTime);
            }
            movieFrameListener.setSeeking(false);
            invalidate();
        }
    }

    // 接受轴view背景滚动的进度
    @Override
    public void onSlideScrollChanged(int newScrollX, int viewWidth, int extraOffset) {
        this.scrollOffset = newScrollX;
        dataController.setPlayhead(scrollOffset );
        BaseVideoSlideView.viewWidth = viewWidth;
        dataController.setScreenWidth(BaseVideoSlideView.viewWidth);
        invalidate();
        if (movieFrameListener != null && !ignoreScrollCallback) {
            long playheadTime = dataController.getPlayheadTime();
            movieFrameListener.onPlayheadMoved(playheadTime);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    if (event.getPointerCount() == 1 ) {
                        onPointerUp( event );
                    }
                } else {
                    stopAutoDrag();
                    hitTestHandle((int) event.getX(), (int) event.getY());
                    // 编辑完成：更新轴的裁剪区间
                    updateAxisClip();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming) {
                    if ( event.getPointerCount() >= 2) {
                        onPointerMove( event );
                    }  else if (event.getPointerCount() < 2) {
                        onPointerUp( event );
                    }

                    break;
                }
                if ( movieFrameListener != null )
                    movieFrameListener.onTouched();

                // With no active drag, only the previous x is tracked so the next move can tell
                // direction.
                if (!clipLoaded || (!draggingLeft && !draggingRight && !movingClip)) {
                    prevTouchX = event.getX();
                    break;
                }

                boolean changed = false;
                // While auto-drag runs, finger offsets are not applied directly.
                if (!autoDragging)
                    changed = seekByDrag( (int)(event.getX() - touchDownX), (int)(event.getY() - touchDownY));

                // Edge zones are one eighth of the window width (135 px for 1080). The right zone
                // applies only while the window has not reached the view's right end, and the left
                // zone only while the view is scrolled.
                if ((event.getX() + viewWidth /8) > (scrollOffset + viewWidth) && (scrollOffset + viewWidth) < getWidth()) {//向右拖动
                    if (!autoDragging && event.getX() > prevTouchX) {
                        edgeTouchX = event.getX();
                        edgeTouchY = event.getY();
                        if (changed)
                            startAutoDrag(false);
                    }
                    else if (autoDragging) {
                        // 自动移动速度根据手指超出区域动态调整
                        float distanceToEdge = (scrollOffset + viewWidth) - event.getX();
                        // Speed grows as the finger goes deeper into the zone: at the window edge
                        // it is 135 / 135 * 20 = 20.
                        setAutoDragSpeed(viewWidth / 8 - distanceToEdge); // 最大20像素/帧
                    }
                } else if ((event.getX()-viewWidth /8)<=scrollOffset && scrollOffset > 0) {//向左拖动
                    if (!autoDragging && event.getX() < prevTouchX) {
                        edgeTouchX = event.getX();
                        edgeTouchY = event.getY();
                        if (changed)
                            startAutoDrag(true);
                    }
                    else if (autoDragging) {
                        // 自动移动速度根据手指超出区域动态调整
                        float distanceBeyond = scrollOffset + viewWidth /8 - event.getX();
                        setAutoDragSpeed(distanceBeyond); // 最大20像素/帧
                    }
                }
                else {
                    stopAutoDrag();
                }

                // 移动裁剪时片段到最右端或最左端即停
                if (movingClip) {
                    if (event.getX() > prevTouchX) {
                        if (isRightEdgeAtEnd()) {
                            movingClip = false;
                            horizontalScrollView.requestDisallowInterceptTouchEvent(false);
                        }
                    } else if (event.getX() < prevTouchX) {
                        if (isLeftEdgeAtStart()) {
                            movingClip = false;
                            horizontalScrollView.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                invalidate();
                prevTouchX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Snapshot the frame count before the zoom starts.
                currentIndex = dataController.getFrameCount();
                lastIndex = currentIndex;
                onPointerDown(event);
                break;
        }
        return super.onTouchEvent(event);
    }

    //根据拖到距离设置自动移动速度
    public void setAutoDragSpeed(float distanceBeyond) {
        autoDragSpeed =(int) (distanceBeyond/(viewWidth /8)*20);
    }

    public void setNeedSeekTime(long pos) {
        this.needSeekTime = pos;
    }

    /**
     * 移动裁剪区间时，按手指移动的像素调整起始与终止时间，
     * 移动时保持裁剪时长不变。
     * @param moveX 位移（像素）
     * @return 未触及素材边界时返回true
     */
    public boolean moveClip(int moveX) {
        if (dataController.getClipInfos() == null || dataController.getClipInfos().isEmpty()) {
            return false;
        }

        boolean moved = false;
        ClipInfo clip = dataController.getFirstClipIfSingle();
        long deltaTime = dataController.pixelsToTime(moveX);
        long currentStart = clip.trimStart;//当前裁剪start和end
        long currentEnd = clip.trimEnd;
        long sourceDuration = clip.sourceStart - clip.durationMs;
        long targetStart = dragBaseTime + deltaTime;//移动后start和end理想位置
        long currentDuration = (currentEnd - currentStart);//当前裁剪时长
        // Example: base 1000, offset 500 ms and length 2000 give 1500-3500; an offset of -1500
        // gives a start of -500, clamped to 0-2000 with false returned.
        long targetEnd = targetStart + currentDuration;
        // 边界处理：移动后保持相同的裁剪时长
        if (targetStart <= 0) {
            //到最左边，start需移动至与素材start对齐的边界
            targetEnd = currentDuration + 0;
            targetStart = 0;
        } else if (targetEnd > sourceDuration) {
            //移动到最后，end需移动至与素材end对齐的边界
            targetStart = sourceDuration - currentDuration;
            targetEnd = sourceDuration;
        } else {
            moved = true;
        }
        clip.trimStart = targetStart;
        clip.trimEnd = targetEnd;
        PlayerLayoutControler.getInstance().seekTo(clip.trimStart);
        return moved;
    }
}
