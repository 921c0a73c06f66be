/*
 * Shows video thumbnails as square tiles across the view's width and dims everything except one
 * tile-sized window, which the user drags to pick a time; each move seeks the shared player to
 * that time. Once a cover bitmap is set, the view draws only that bitmap, centred at two thirds of
 * its fitted size, and ignores touches. Tiles load lazily: onDraw asks getFrameBitmap for each
 * slot, and a miss makes loadFrames hand the slot positions to FrameCache. FrameCache fills from
 * thumbnails editor_context already holds and requests the rest from QhThumbnail, whose callbacks
 * are posted to mHandler. Static fields are shared by every instance: requestVideoFrame clears
 * allowFrameCache, and claimView then stops the strip from loading.
 */
package com.media.editor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.fragment.ClipLayout;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.frameslide.BitmapUtils;
import com.qihoo.ffmpegcmd.ClipsTimeData;
import com.qihoo.ffmpegcmd.QhException;
import com.qihoo.ffmpegcmd.QhFrameCallback;
import com.qihoo.ffmpegcmd.QhThumbnail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Strip of video frames with a draggable selection window used to pick a cover frame.
 */

public class CoverSelectView extends View implements View.OnTouchListener {
    /**
     * onFrameAvailable posts MSG_FRAME_AVAILABLE, and its obj is a FrameMessage.
     */
    private static final int	MSG_FRAME_AVAILABLE		= 1006;
    private static final int	MSG_FRAME_SEEK			= 1007;

    Paint paint;
    Bitmap placeholderBitmap;
    private Bitmap coverBitmap;
    /**
     * While this is false, claimView returns false, loadFrames cancels instead of requesting, and
     * getFrameBitmap cancels on every miss.
     */
    public static boolean	allowFrameCache		= true;
    /**
     * Keyed by ClipsTimeData key; requestVideoFrame answers a request at width and height -1 from
     * here without decoding.
     */
    static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    static View				ownerView;
    static View				currentView;
    FrameCache				frameCache				= new FrameCache();
    FrameCache				pendingFrameCache = new FrameCache();
    /**
     * Left edge in pixels of the selection window, kept within 0 to width minus height by touch
     * handling; the value -1 makes onDraw centre the window and seek.
     */
    int mnOffsetsX = 0;
    /**
     * Offset when the drag began; each move adds the finger's travel since mfTouchDownX to it.
     */
    int mnXAtOffsetsZero = 0;
    float mfTouchDownX = 0;
    boolean dragging = false;
    public boolean offsetChanged = false;
    static CoverCallback coverCallback;
    private TreeMap<Integer, ClipLayout> frameSet;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new CoverSelectHandler(this);

    public CoverSelectView(Context context) {
        super(context);
        initView(null, 0);
    }

    public CoverSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        paint = new TextPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        initDefaults();
        this.setOnTouchListener(this);
    }

    private void initDefaults() {
    }

    /**
     * Only valid once coverBitmap is non-null, which onDraw checks before calling.
     */
    void drawCover(Canvas canvas) {
        Rect destRect = getGridRect();
        canvas.drawBitmap(coverBitmap, null, destRect, paint);
    }

    /**
     * Slots start at x = 0 and repeat every view height: a 700×100 view gets slots 0, 100, …, 600,
     * each requested as a 100×100 thumbnail.
     */
    void loadFrames() {
        List<Integer> timeLocations = new ArrayList<Integer>();
        if (!claimView(this)) {
            frameCache.cancelLoading();
            return;
        }

        //keep times.
        int iVideoWindowWidth = getWidth();
        int iDivisions = getVideoFrameHeight();
        for (int xFrame = 0; xFrame < iVideoWindowWidth; xFrame += iDivisions) {
            timeLocations.add(xFrame);
        }

        //track current frames
        frameCache.clearPending();
        frameCache.requestFrames(timeLocations, iDivisions, iDivisions);
    }

    /**
     * When playback is running it is paused first, so the player stays on the chosen frame. When
     * paused, queued seeks are cleared so only this one runs.
     */
    void seekToCurrent() {
        long lCurTime = getCurrentTime();
        if (!PlayerLayoutControler.getInstance().isPlaying()) {
            CourseLogger.info("wjw02", "Fragment_packaging_cover-SeekToCurrent-01-lCurTime->" + lCurTime);
            PlayerLayoutControler.getInstance().clearSeekVector();
            PlayerLayoutControler.getInstance().seekTo(lCurTime);
        } else {
            CourseLogger.info("wjw02", "Fragment_packaging_cover-SeekToCurrent-02-lCurTime->" + lCurTime);
            PlayerLayoutControler.getInstance().pause();
            PlayerLayoutControler.getInstance().seekTo(lCurTime);
        }
    }

    /**
     * Shown again for picking: lays the strip out at the view's current size and redraws it.
     */
    public void updateCoverSize() {
        requestLayout();
        invalidate();
    }

    /**
     * Records the caller as currentView and reports whether strip loading is currently allowed.
     */
    public boolean claimView(View viewCaller) {
        currentView = viewCaller;
        return allowFrameCache;
    }

    /**
     * Maps the window's left edge linearly onto the duration over the travel width minus height.
     * With duration 10000, width 700 and height 100, offset 300 gives 10000·300/600 = 5000, while
     * offset 600 gives 10000, which is clamped to 9996. The view must be wider than it is tall,
     * because the divisor is width minus height.
     */
    public long getCurrentTime() {
        long lTime = 0;
        int w = this.getWidth();
        int iDivisionWidth = this.getVideoFrameHeight();
        lTime = PlayerLayoutControler.getInstance().getDuration();
        long offsetTime = lTime*mnOffsetsX/(w-iDivisionWidth);
        if (offsetTime >= lTime) {
            offsetTime = lTime - 4;
        }
        CourseLogger.info("wjw02", "Fragment_packaging_cover-getCurrentTime-frame->"+iDivisionWidth + "-w->" + (w-iDivisionWidth) + "-mnOffsetsX->" +
                mnOffsetsX + "-lTime->" + lTime);

        return offsetTime;
    }

    /**
     * Fits the cover's aspect ratio inside the view, shrinks it to two thirds and centres it. For
     * a 900×600 view and a 1920×1080 bitmap, the wider ratio gives a fitted height of 506. Two
     * thirds of that is 600×337, and centring puts it at left 150, right 750, top 132, bottom 469.
     */
    public android.graphics.Rect getGridRect() {
        float height = getHeight();
        float width = getWidth();
        android.graphics.Rect outRect = new android.graphics.Rect();
        float hei = coverBitmap.getHeight();
        float wid = coverBitmap.getWidth();
        if (wid/hei > width/height) {
            float disHeight = (hei*width)/wid;
            outRect.right = (int)width;
            outRect.top = (int)(height/2 - disHeight/2 );
            outRect.bottom = outRect.top + (int)disHeight;
        } else {
            float disWidth = (wid*height)/hei;
            outRect.left = (int)(width/2 - disWidth/2);
            outRect.right = outRect.left + (int)disWidth;
            outRect.bottom = (int)height;
        }

        // Turns the fitted rectangle into a plain width and height anchored at the origin before
        // scaling.
        outRect.right -= outRect.left;
        outRect.bottom -= outRect.top;
        outRect.left = 0;
        outRect.top = 0;

        outRect.bottom = outRect.bottom*2/3;
        outRect.right = outRect.right*2/3;
        int _h = outRect.width();
        int _w = outRect.height();

        outRect.left = (int)(width/2 - outRect.width()/2);
        outRect.right = outRect.left + _h;
        outRect.top = (int)(height/2 - _w/2);
        outRect.bottom = outRect.top + _w;
        // The swaps keep left ≤ right and top ≤ bottom.
        if (outRect.right < outRect.left) {
            int tmp = outRect.right;
            outRect.right = outRect.left;
            outRect.left = tmp;
        }

        if (outRect.bottom < outRect.top) {
            int tmp = outRect.bottom;
            outRect.bottom = outRect.top;
            outRect.top = tmp;
        }
        return outRect;
    }

    /**
     * Tiles are square with a side equal to the view's height, and the selection window has the
     * same size.
     */
    public int getVideoFrameHeight() {
        return this.getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In cover mode the strip, overlay and window are skipped entirely.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            drawCover(canvas);
            return;
        }

        int iVideoWindowWidth = this.getWidth();
        int iVideoWindowHeight = this.getHeight();

        android.graphics.Rect drawingRect = new android.graphics.Rect();
        android.graphics.Rect rectImageDest = new android.graphics.Rect();

        int iDivisions = getVideoFrameHeight();

        drawingRect.bottom = drawingRect.top + iDivisions;
        drawingRect.right = drawingRect.left + iDivisions;

        for (int xCur = 0; xCur < iVideoWindowWidth; xCur += (iDivisions)) {
            // A missing slot shows the placeholder, and looking it up also starts a load when none
            // is running.
            Bitmap bmp = getFrameBitmap(xCur);
            if(bmp != null) {
                if (!bmp.isRecycled()) {
                    canvas.drawBitmap(bmp, null, drawingRect, null);
                }
            }

            drawingRect.left += iDivisions;
            drawingRect.right += iDivisions;

        }
        drawingRect.left = 0;
        drawingRect.right = iVideoWindowWidth;

        // For example, width 700 and height 100 centre the window at offset 300 and seek to the
        // matching time.
        if (mnOffsetsX == -1) {
            mnOffsetsX = iVideoWindowWidth/2 - iDivisions/2;
            seekToCurrent();
        }

        rectImageDest.top = drawingRect.top;
        rectImageDest.bottom = drawingRect.bottom;
        rectImageDest.left = mnOffsetsX;
        rectImageDest.right = rectImageDest.left + iDivisions;

        // The clip covers the whole strip minus the window, so the half-transparent black fill
        // darkens every tile except the selected one. API 28 and later use clipOutRect; older
        // versions use an XOR region with the same result.
        canvas.save();
        canvas.clipRect(drawingRect);
        if (Build.VERSION.SDK_INT >= 28) {
            canvas.clipOutRect(rectImageDest);
        } else {
            canvas.clipRect(rectImageDest, Region.Op.XOR);
        }

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(0x80000000);
        canvas.drawRect(drawingRect, paint);

        canvas.restore();
        // The yellow 1.5 dp border is inset by 1 dp on each side so the stroke stays inside the
        // window.
        int iStroke = DensityUtil.dip2px(getContext(), 1.5f);

        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(iStroke);
        paint.setColor(0xfffecc02);

        rectImageDest.bottom -= DensityUtil.dip2px(getContext(), 1f);
        rectImageDest.right -= DensityUtil.dip2px(getContext(), 1f);
        rectImageDest.left += DensityUtil.dip2px(getContext(), 1f);
        rectImageDest.top += DensityUtil.dip2px(getContext(), 1f);
        canvas.drawRect(rectImageDest, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In cover mode touches go unhandled, and returning false passes them on.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            return false;
        }
        int action = event.getAction();
        action &= MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                {
                    int iDivisions = getVideoFrameHeight();
                    int iVideoWindowHeight = getHeight();
                    float x = event.getX();
                    float y = event.getY();
                    // The hit area extends a third of a tile beyond the window on each side: with
                    // height 100 and offset 300, a press at x between 267 and 433 grabs it.
                    if (x > mnOffsetsX -iDivisions/3 && x < mnOffsetsX+ iDivisions + iDivisions/3) {
                        if (y > iVideoWindowHeight/2 - iDivisions/2 - iDivisions/3 && y < iVideoWindowHeight/2 + iDivisions/2 + iDivisions/3) {
                            dragging = true;
                            mfTouchDownX = x;
                            mnXAtOffsetsZero = mnOffsetsX;
                        } else {
                            dragging = false;
                        }
                    } else {
                        dragging = false;
                    }
                }
            // ACTION_DOWN has no break, so a press also runs this block.
            case MotionEvent.ACTION_MOVE:
                {
                    // a press always updates the offset; a move only while dragging
                    if(action == MotionEvent.ACTION_MOVE && !dragging)
                        break;
                    int w = this.getWidth();
                    int iDivisionWidth = this.getVideoFrameHeight();
                    float x = event.getX();

                    // The new offset is the offset at touch-down plus the finger's travel:
                    // pressing at 320 with offset 300 and moving to 380 gives 360.
                    mnOffsetsX = (mnXAtOffsetsZero)+(int)(x-mfTouchDownX);

                    //limit range
                    if (mnOffsetsX < 0)
                        mnOffsetsX = 0;
                    // Clamping keeps the whole window inside the strip.
                    if (mnOffsetsX > w-iDivisionWidth) {
                        mnOffsetsX = w-iDivisionWidth;
                    }
                    seekToCurrent();
                    offsetChanged = true;
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                this.invalidate();
                break;
            default:
                break;
        }
        // Returning true only while dragging means events are consumed only when the window is
        // held.
        return dragging;
    }

    /**
     * A non-null, non-recycled bitmap switches the view into cover mode; null switches it back to
     * the strip.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        coverBitmap = bitmap;
        invalidate();
    }

    public void setFramesData(TreeMap<Integer, ClipLayout> data) {
        frameSet = data;

    }

    /**
     * Maps a slot position to a time across the full width: with duration 10000 and width 700,
     * slot 350 gives 5000. A result at or past the end becomes duration minus 40. Durations of 80
     * or less always give 0; otherwise a result of 0 becomes 41. The view's width must be
     * non-zero.
     */
    public long frameTimeAt(int offset) {
        long lDuration = 0;
        int iVideoWindowWidth = this.getWidth();
        lDuration = PlayerLayoutControler.getInstance().getDuration();
        int iDivisions = this.getVideoFrameHeight();
        long frametime = lDuration*offset/iVideoWindowWidth;
        if (frametime >= lDuration) {
            frametime = lDuration- 40;
        }
        if (lDuration <= 40*2) {
            frametime = 0;
        } else {
            if (frametime == 0) {
                frametime += 41;
            }
        }
        return frametime;
    }

    /**
     * Returns the cached tile for this slot, or the shared placeholder. On a miss, a load starts
     * unless one is already running.
     */
    Bitmap getFrameBitmap(int xOffset) {
        Bitmap bm = null;
        bm = frameCache.getFrameAt(xOffset);
        if(bm == null || bm.isRecycled()) {
            bm = BitmapUtils.viewBackground;
            if (!claimView(this)) {
                frameCache.cancelLoading();
            }

            if (!frameCache.isLoading()) {
                loadFrames();
            }
        }
        return bm;
    }

    /**
     * timestamps holds the requested slot x positions in order, frameMap maps a slot position to
     * its bitmap, and keyToTime maps a clip key back to its slot. loading is true from a request
     * until the map holds as many frames as there are slots, or an error or cancel clears it.
     */
    class FrameCache implements QhFrameCallback {
        HashMap<Long, Bitmap> frameMap = new HashMap<Long, Bitmap>();
        List<Long> timestamps = new ArrayList<Long>();
        HashMap<String, Long> keyToTime = new HashMap<String, Long>();
        boolean loading;

        /**
         * Bitmaps whose clip key was never requested are dropped. Loading ends once the map size
         * reaches the slot count.
         */
        void storeFrame(ClipsTimeData clipData, Bitmap bmp) {
            if (keyToTime.containsKey(clipData.getKey())) {
                long timestamp = keyToTime.get(clipData.getKey()).longValue();
                frameMap.put(timestamp, bmp);
            }

            if (frameMap.size() >= this.timestamps.size())
                loading = false;
        }

        /**
         * For each slot, the time comes from frameTimeAt. A thumbnail that editor_context already
         * has is stored at once; otherwise the clip's time data is queued. Only the queued clips
         * go to QhThumbnail, which reports back through this cache's callbacks.
         */
        void requestFrames(List<Integer> tStamps, int wid, int hei) {
            clearPending();
            loading = true;

            List<ClipsTimeData> data = new ArrayList<ClipsTimeData>();
            for (int n = 0; n < tStamps.size(); n++) {
                timestamps.add(tStamps.get(n).longValue());
                long timestamp = frameTimeAt(tStamps.get(n));
                Bitmap frame = editor_context.getInstance().getThumbnailAt(timestamp);
                ClipsTimeData clipData = editor_context.getInstance().getClipsTimeData(timestamp);

                if (frame != null) {
                    frameMap.put((long)tStamps.get(n), frame);
                    keyToTime.put(clipData.getKey(), (long)tStamps.get(n));
                } else {
                    if(clipData != null) {
                        data.add(clipData);
                        keyToTime.put(clipData.getKey(), (long)tStamps.get(n));
                    }
                }
            }
            QhThumbnail.getInstance().getVideoThumbnail(data, wid, hei, this, false);
        }

        /**
         * Emptying timestamps makes getFrameAt return null until the next request fills it again.
         */
        void	clearPending() {
            loading = false;
            if (timestamps != null)
                timestamps.clear();
        }

        void	cancelLoading() {
            loading = false;
        }

        boolean	hasFrames() {
            return !loading && frameMap.size() > 0;
        }

        boolean isLoading() {
            return loading;
        }

        @Override
        public void onError(QhException e) {
            CourseLogger.info("wjw02", "Fragment_packaging_cover-VideosFrameCache-onError-QhException->" + e);
            loading = false;
        }

        /**
         * The frame is not stored here. It is packed with this cache and its clip data into a
         * FrameMessage and sent to mHandler as MSG_FRAME_AVAILABLE.
         */
        @Override
        public void onFrameAvailable(Bitmap bmp, ClipsTimeData clipData) {
            CourseLogger.info("wjw02", "Fragment_packaging_cover-VideosFrameCache-onFrameAvailable-bmp->" + bmp);
            FrameMessage message = new FrameMessage();
            message.bitmap = bmp;
            message.cache = this;
            message.clipData = clipData;

            Message msg = new Message();
            msg.what = MSG_FRAME_AVAILABLE;
            msg.obj = message;
            mHandler.sendMessage(msg);
        }

        /**
         * Looks up an exact slot position with a linear scan. It returns null when nothing is
         * cached, when the position lies outside the requested range, or when that slot has no
         * frame yet.
         */
        Bitmap getFrameAt(int time) {
            Bitmap bmp = null;
            if (frameMap.size() == 0 || timestamps.size() == 0)
                return null;
            if (time < timestamps.get(0)
                    || time > timestamps.get(timestamps.size() - 1))
                return null;

            int nTime = time;
            for (int n = 0; n < timestamps.size(); n++) {
                if (nTime == timestamps.get(n)) {
                    if (frameMap.containsKey(timestamps.get(n))) {
                        bmp = frameMap.get(timestamps.get(n));
                    }
                    break;
                }
            }
            return bmp;
        }
    }

    class FrameMessage {
        Bitmap bitmap;
        FrameCache cache;
        ClipsTimeData clipData;

    }


    /**
     * Receives the decoded frame for requestVideoFrame, or an error.
     */
    public interface CoverCallback {
        void onCoverReady(Bitmap bitmap);
        void onError();
    }

    /**
     * Records the caller and callback in static fields and disables strip loading for every
     * instance. A request at width and height -1 whose clip key is in bitmapCache is answered at
     * once. Next, when editor_context.playClipAtTime returns true it takes over and nothing else
     * runs. Otherwise a single thumbnail is requested through a QhVideoFrameCallback, with an
     * empty list when no clip matches the time.
     */
    public static void requestVideoFrame(int width, int height, CoverCallback callback, View caller, long lTime) {
        CourseLogger.info("wjw02", "Fragment_packaging_cover-CoverSelectView-getVideoFrame-getVideoFrame-lTime>" + lTime);
        ownerView = caller;
        allowFrameCache = false;
        coverCallback = callback;

        ClipsTimeData data = editor_context.getInstance().getClipsTimeData(lTime);
        if(data != null && width == -1 && height == -1) {
            if(bitmapCache.containsKey(data.getKey())) {
                Bitmap bm = bitmapCache.get(data.getKey());
                if(bm != null) {
                    if (coverCallback != null) {
                        coverCallback.onCoverReady(bm);
                    }
                    return;
                }
            }
        }

        if (editor_context.getInstance().playClipAtTime(lTime, coverCallback)) {
            return;
        }

        QhVideoFrameCallback videoFrameCallback = new QhVideoFrameCallback();
        List<ClipsTimeData> clipsTimeData = new ArrayList<>();
        if(data != null)
            clipsTimeData.add(data);

        QhThumbnail.getInstance().getVideoThumbnail(clipsTimeData, width, height, videoFrameCallback, false);
        CourseLogger.info("wjw02", "Fragment_packaging_cover-QhVideoFrameCallback-99->");
    }
}
