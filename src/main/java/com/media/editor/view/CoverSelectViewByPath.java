/*
 * Shows a video's thumbnails as a horizontal strip and lets the user drag a window one tile wide
 * along it to pick a cover frame. setVideo stores the path, tile width and listener; the first
 * size change then calls getFrames, which gives each tile one timestamp and requests all
 * thumbnails in a single loadFrames call, filling frameCache and redrawing as they arrive. onDraw
 * tiles the cached bitmaps in frameKeys order, dims everything outside the window at offsetX and
 * outlines the window. onTouch moves offsetX, turns it into a time with offsetToTime and reports
 * it to the CoverSelectListener; loadFrameAt fetches a full frame only while framesLoaded is
 * false.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.MediaBeanUtil;
import com.qihoo.qme_glue.ClipsTimeData;
import com.qihoo.qme_glue.QhMediaInfo;

import common.MainThreadHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CoverSelectViewByPath extends View implements View.OnTouchListener {

    /**
     * Receives the outcome of one loadFrames request; loadFrames turns a null bitmap into onError,
     * so onFrameAvailable always gets a bitmap.
     */
    public interface FrameLoadCallback {
        void onFrameAvailable(Bitmap bitmap, ClipsTimeData ctime);

        void onError(String error);
    }


    /**
     * Left edge, in pixels, of the selection window; touch handling clamps it to 0..getWidth() -
     * picWidth.
     */
    int offsetX = 0;
    /**
     * offsetX and touch x saved at a drag's ACTION_DOWN; a move sets offsetX to downOffsetX plus
     * the distance moved since downX.
     */
    int downOffsetX;
    int picWidth, picHeight;
    float downX = 0;
    Paint paint;
    CoverSelectListener listener;
    private String videoPath;
    // 缩略图区域集合
    LinkedHashMap<Long, Bitmap> frameCache;
    /**
     * Last full-size frame from loadFrameAt, recycled before the next request replaces it.
     */
    Bitmap curBitmap;

    boolean dragging = false;
    private int lastOffsetX;
    private Bitmap placeholderBitmap;
    /**
     * Same keys as frameCache in insertion order, so onDraw can look up a tile by index;
     * getAxisBitmap gives up when the two sizes differ.
     */
    private ArrayList<Long> frameKeys;
    public boolean moved = false;
    private int frameSpacing;
    private long duration;
    /**
     * Set once getFrames has queued the whole strip; after that the seek paths skip loadFrameAt,
     * and getAxisBitmap makes no single-frame requests.
     */
    boolean framesLoaded = false;
    int frameCount;

    public CoverSelectViewByPath(Context context) {
        super(context);
        init(null, 0);
    }

    public CoverSelectViewByPath(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CoverSelectViewByPath(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, 0);
    }

    public CoverSelectViewByPath(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        frameCache = new LinkedHashMap<>();
        frameKeys = new ArrayList<>();
        paint = new TextPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        // 触摸事件
        setOnTouchListener(this);
    }

    /**
     * Runs the QhMediaInfo request through MainThreadHandler and hands each result to the
     * callback, turning a null bitmap into onError("null bitmap").
     */
    private void loadFrames(List<ClipsTimeData> ctimes, int w, int h, final FrameLoadCallback callback) {
        MainThreadHandler.run(new Runnable() {
            @Override
            public void run() {
                QhMediaInfo.getBitmap(ctimes, w, h, new QhMediaInfo.BitmapListener() {
                    @Override
                    public void onBitmapAvaiable(Bitmap bitmap, ClipsTimeData ctime) {
                        if (bitmap == null) {
                            callback.onError("null bitmap");
                        } else {
                            callback.onFrameAvailable(bitmap, ctime);
                        }

                    }

                    @Override
                    public void onError(String err) {
                        callback.onError(err);
                    }
                });
            }
        });
    }

    /**
     * Requests a single frame at time ctime, passing -1 for both dimensions rather than the tile
     * size, then reports it to the listener on the UI thread via post.
     */
    private void loadFrameAt(long ctime) {
        // Recycling here makes any bitmap returned earlier by getCurBitmap unusable once a new
        // frame is requested.
        if (curBitmap != null && !curBitmap.isRecycled()) {
            curBitmap.recycle();
            curBitmap = null;
        }
        if (!FileUtil.isFileExist(videoPath)) {
            return;
        }
        final List<ClipsTimeData> ctimes = new ArrayList<>();
        ClipsTimeData data = new ClipsTimeData();
        data.strFilePath = videoPath;
        data.lTimeDiff = ctime;
        ctimes.add(data);
        Log.d("mtest", " getCurBitmap  time: " + ctime);
        loadFrames(ctimes, -1, -1, new FrameLoadCallback() {
            @Override
            public void onFrameAvailable(final Bitmap bitmap, final ClipsTimeData ctime) {
                if (bitmap == null) return;
                curBitmap = bitmap;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBitmapChanged(bitmap);
                        }
                    }
                });
                Log.d("mtest", " getCurBitmap got ctime: " + ctime.lTimeDiff);

            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * Builds the thumbnail strip for the current view size. Example: height 100 and a 1920x1080
     * video give picWidth 177; width 1080 gives 6 tiles plus one for the 18-pixel remainder, so n
     * = 7; duration 7000 gives step c = 1000 and keys 5, 1000, ..., 6000.
     */
    private void getFrames() {
        if (frameCache == null) {
            return;
        }
        // Cleared before the checks below, so an early return leaves an empty strip and onDraw
        // draws nothing.
        frameCache.clear();
        frameKeys.clear();
        // 非法路径
        if (!FileUtil.isFileExist(videoPath)) {
            return;
        }
        int width = getWidth();
        if (width <= 0) {
            return;
        }
        int height = getHeight();
        if (height <= 0) {
            return;
        }

        picHeight = height;
        MediaBean bean = MediaBeanUtil.getMediaBean(videoPath);
        if (bean == null) {
            return;
        }

        // Derives the tile width from the video's aspect ratio only when setVideo passed a width
        // of 0 or less.
        if (picWidth <= 0) {
            picWidth = (int) (1.0f * height * 1.0f * bean.width / bean.height);
        }

        int n = width / picWidth;
        if (width % picWidth != 0) {
            n += 1;
        }

        duration = bean.duration;

        // Videos shorter than 500 duration units get no strip, and framesLoaded stays false.
        if (duration < 500) {
            return;
        }
        Log.d("mtest", "getFrames width: " + width + " height: " + height + " picWidth: " + picWidth + "  duration: " + duration + "  n: " + n);

        QhMediaInfo mediaInfo = new QhMediaInfo(videoPath);
        Log.d("mtest", "mediaInfo getFrames width: " + mediaInfo.getWidth() + " height: " + mediaInfo.getHeight() + " picWidth: " + picWidth + "  duration: " + mediaInfo.getDuration() + "  n: " + n);
        long c = duration / n;
        for (int i = 0; i < n; i++) {
            // The first tile uses time 5 instead of 0; every later tile i uses c * i.
            if (0 == i) {
                frameCache.put(5L, null);
                frameKeys.add(5L);
            } else {
                frameCache.put(c * i, null);
                frameKeys.add(c * i);
            }
        }
        final List<ClipsTimeData> ctimes = new ArrayList<>();
        ClipsTimeData data;
        for (Long key : frameCache.keySet()) {
            data = new ClipsTimeData();
            data.strFilePath = videoPath;
            data.lTimeDiff = key;
            ctimes.add(data);
        }

        framesLoaded = true;

        frameCount = ctimes.size();
        // Both sizes are made even after the keys are counted, so a 177-pixel width becomes 176
        // for the request and for drawing.
        if (picWidth % 2 != 0) {
            picWidth--;
        }
        if (picHeight % 2 != 0) {
            picHeight--;
        }
        loadFrames(ctimes, picWidth, picHeight, new FrameLoadCallback() {
            @Override
            public void onFrameAvailable(Bitmap bitmap, ClipsTimeData ctime) {
                // Results that come back after the view is detached are dropped.
                if (bitmap == null || frameCache == null || !isAttachedToWindow()) {
                    // 这里进行了view的回收处理
                    return;
                }
                // Only timestamps already in the strip are stored; an unknown key is just logged.
                if (frameCache.containsKey(ctime.lTimeDiff)) {
                    frameCache.put(ctime.lTimeDiff, bitmap);
                    Log.d("mtest", "frameCache put: picWidth: " + picWidth + " " + frameCache.get(ctime.lTimeDiff).toString() + " time: " + ctime.lTimeDiff);
                } else {
                    Log.d("mtest", "frameCache no call key: " + ctime.lTimeDiff);
                }
                // Callbacks may run off the UI thread, so the redraw is posted.
                post(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                });
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });

    }

    /**
     * Returns the bitmap for tile nIndex, or placeholderBitmap when the cache is empty, out of
     * step with frameKeys, the index is out of range, or the frame is missing or recycled.
     */
    private Bitmap getAxisBitmap(int nIndex) {
        if (frameCache == null || frameCache.size() <= 0) {
            return placeholderBitmap;
        }
        if (frameKeys == null || frameKeys.size() <= 0 || frameKeys.size() != frameCache.size()) {
            return placeholderBitmap;
        }
        // 越界检查
        if (nIndex < 0 || nIndex >= frameKeys.size()) {
            return placeholderBitmap;
        }
        Bitmap bitmap = null;
        long key = frameKeys.get(nIndex);


        if (frameCache.containsKey(key)) {
            bitmap = frameCache.get(key);
        }

        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = placeholderBitmap;
            // 路径不合法，直接返回空白bitmap
            if (!FileUtil.isFileExist(videoPath)) {
                return bitmap;
            }
            // Once the whole strip has been requested, a missing frame just shows the placeholder
            // until its bitmap arrives.
            if (framesLoaded) {
                return placeholderBitmap;
            }
            final List<ClipsTimeData> ctimes = new ArrayList<>();
            ClipsTimeData data;
            data = new ClipsTimeData();
            data.strFilePath = videoPath;
            data.lTimeDiff = key;
            ctimes.add(data);
            Log.d("mtest", " getAxisBitmaps  ctime: " + key);
            loadFrames(ctimes, picWidth, picHeight, new FrameLoadCallback() {
                @Override
                public void onFrameAvailable(Bitmap bitmap, ClipsTimeData ctime) {
                    // 单帧请求的结果不写入缓存
                }

                @Override
                public void onError(String error) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        }


        return bitmap;
    }

    /**
     * Maps a window offset linearly onto the duration over a track of getWidth() - picWidth
     * pixels. Example: width 1080 and picWidth 176 give 904; offset 452 with duration 7000 gives
     * 3500. The offset is clamped to 0..904 first.
     */
    private long offsetToTime(int nOffsetsX) {
        int axisLineWidth = getWidth() - picWidth;
        if (axisLineWidth <= 0) {
            return 0;
        }
        if (duration <= 10) {
            return 0;
        }

        int nOff = nOffsetsX;
        if (nOff < 0) {
            nOff = 0;
        } else if (nOff > axisLineWidth) {
            nOff = axisLineWidth;
        }

        return (long) ((1.0f * nOff / axisLineWidth) * duration);
    }

    /**
     * Fetches the full frame at the time under offset nOffset; the frame reaches the listener
     * through loadFrameAt.
     */
    final void seekToOffset(int nOffset) {
        loadFrameAt(offsetToTime(nOffset));
    }

    private void notifyOffsetChanged(int offset) {
        long ctime = offsetToTime(offset);
        if (listener != null) {
            listener.onTimeChanged(ctime);
        }
    }

    /**
     * Must be called before the view is first laid out, because getFrames reads videoPath and
     * picWidth when the size changes.
     */
    public void setVideo(String path, int width, CoverSelectListener listener) {
        videoPath = path;
        picWidth = width;
        this.listener = listener;
        // Decoded on every call; shown for any tile whose bitmap is not yet available.
        placeholderBitmap = BitmapFactory.decodeResource(MediaApplication.getContext().getResources(), R.drawable.viewbk);
    }

    public Bitmap getCurBitmap() {
        return curBitmap;
    }

    /**
     * Runs getAxisBitmap for the second tile, or the first when there is at most one key, and
     * discards the result.
     */
    public void getCurFrame() {
        MainThreadHandler.run(new Runnable() {
            @Override
            public void run() {
                // getAxisBitmap边界检查
                getAxisBitmap(frameKeys != null && frameKeys.size() > 1 ? 1 : 0);
            }
        });

    }

    public interface CoverSelectListener {

        void onBitmapChanged(Bitmap bitmap);

        void onTimeChanged(long ctime);

        void onError(String error);
    }

    public int getVideoFrameHeight() {
        return getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        if (frameCache == null || frameCache.isEmpty()) {
            return;
        }
        // 获得控件高宽
        final int width = getWidth();
        final int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // 绘制胶片背景
        Rect src = new Rect();
        Rect dst = new Rect();
        src.top = 0;
        src.bottom = getVideoFrameHeight();
        src.left = 0;

        // src is the destination rectangle for each tile: drawBitmap scales the whole bitmap into
        // it, and it moves right by picWidth per tile. With width 1080 and tiles 176 wide, seven
        // tiles are drawn, starting at x = 0 through x = 1056.
        src.right = src.left + this.picWidth;
        int nIndex = 0;
        for (int d = 0; d < width; d += this.picWidth) {
            Bitmap b = getAxisBitmap(nIndex);
            if (b != null && !b.isRecycled()) {
                canvas.drawBitmap(b, null, src, null);
            }
            src.left += this.picWidth;
            src.right += this.picWidth;
            nIndex++;
        }

        dst.left = 0;
        dst.right = width;
        dst.top = src.top;
        dst.bottom = src.bottom;

        // 计算选取区域
        int l = offsetX;
        int t = dst.top;
        int r = l + picWidth;
        int b = dst.bottom;
        // 绘制剪切框之外区域
        Rect rect = new Rect();
        rect.top = t;
        rect.bottom = b;
        rect.left = l;
        rect.right = r;
        canvas.save();
        // clipOutRect exists from Android P; older versions get the same effect with an XOR clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipOutRect(rect);
        } else {
            canvas.clipRect(rect, Region.Op.XOR);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80000000);// 黑色半透明
        canvas.drawRect(dst, paint);
        canvas.restore();

        // 绘制边框
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1.5f));
        paint.setColor(0xFFFECC02);// 黄色
        // Pulls each edge of the border in by 1dp so the 1.5dp stroke stays close to the window's
        // edges.
        rect.bottom -= DensityUtil.dip2px(getContext(), 1.0f);
        rect.right -= DensityUtil.dip2px(getContext(), 1.0f);
        rect.left += DensityUtil.dip2px(getContext(), 1.0f);
        rect.top += DensityUtil.dip2px(getContext(), 1.0f);
        canvas.drawRect(rect, paint);
        canvas.restore();


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Returns when either the width or the height is unchanged; otherwise the strip is rebuilt
        // for the new size.
        if (w == oldw || h == oldh) {
            return;
        }
        getFrames();
        // When no strip was requested, loads one full frame near the start as the initial cover.
        if (!framesLoaded) {
            seekToOffset(5);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                int w = picWidth;
                int h = getHeight();
                float y = event.getY();

                int xOff = offsetX;
                // A drag starts only when the touch lands within a third of a tile on either side
                // of the window. Example: picWidth 176 and offsetX 100 accept x between 42 and
                // 334.
                if (x > xOff - w / 3 && x < xOff + w + w / 3) {
                    dragging = true;
                    downX = x;
                    downOffsetX = xOff;
                } else {
                    dragging = false;
                }

                int axisLineWidth = getWidth() - picWidth;
                // For a touch that starts a drag, x equals downX, so this only clamps the current
                // offset into range.
                offsetX = downOffsetX + (int) (x - downX);
                if (offsetX < 0) {
                    offsetX = 0;
                }
                if (offsetX > axisLineWidth) {
                    offsetX = axisLineWidth;
                }
                moved = true;
                invalidate();
                break;
            // On release, fetches the full frame under the window when no strip was requested.
            case MotionEvent.ACTION_UP:
                Log.d("mtest", "ACTION_UP  mnOffsetsX: " + offsetX);
                dragging = false;
                if (!framesLoaded) {
                    seekToOffset(offsetX);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float moveX = event.getX();
                    int axisLineWidthh = getWidth() - picWidth;
                    offsetX = downOffsetX + (int) (moveX - downX);
                    if (offsetX < 0) {
                        offsetX = 0;
                    }
                    if (offsetX > axisLineWidthh) {
                        offsetX = axisLineWidthh;
                    }
                    notifyOffsetChanged(offsetX);

                    moved = true;
                    invalidate();
                }
                break;
        }
        // Returns true while dragging so this listener consumes the gesture; otherwise it reports
        // the current time and lets the view handle the event.
        if (dragging) {
            return true;
        } else {
            notifyOffsetChanged(offsetX);
            if (!framesLoaded) {
                seekToOffset(offsetX);
            }
            return false;
        }
    }
}
