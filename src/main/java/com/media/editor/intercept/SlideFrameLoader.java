/*
 * Supplies thumbnails for the slide view's track. requestBitmap returns what is ready now and
 * queues missing clips. It also schedules message 2001, which runs loadVisibleFrames to
 * batch-request uncached visible frames from FrameControl. Delivered frames come back through
 * onFrameAvailable as 2000 messages.
 */
package com.media.editor.intercept;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.media.editor.aialbum.BitmapScaler;
import com.media.editor.scan.MediaScanner;
import com.media.editor.video.FrameControl;
import com.media.editor.view.frameslide.ClipSegment;
import com.media.editor.view.frameslide.FrameBitmapCache;
import com.media.editor.view.frameslide.FrameIndex;
import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhVideoFrameCallback;
import com.qihoo.vue.internal.controller.ClipTimeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：轨道信息缩略图加载类
 */

public class SlideFrameLoader implements QhVideoFrameCallback {

    private HashMap<String, Bitmap> bitmapCache = new HashMap();
    /**
     * 首次请求加载的时间，之后500ms内不加载缩略图
     **/
    private long startTime = -1L;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Clips requested but not yet delivered; added without duplicates by equals and removed by the
     * handler on delivery.
     */
    List<ClipTimeData> pendingClips = new ArrayList();
    /**
     * Frame spacing for cache lookups; each requestBitmap call overwrites it with its mFTime.
     */
    private long frameDuration = 2000L;
    @SuppressLint({"HandlerLeak"})
    private Handler mHandler = new FrameLoaderHandler(this);
    InterceptVideoSlideView slideView;
    private static final int MSG_FRAME_READY = 2000;
    private static final int MSG_PLAY_TICK = 2001;
    private static final int MSG_REFRESH = 2002;

    /**
     * Returns the cached thumbnail or null; a miss installs a new map, which is what makes the map
     * usable again after releaseCache set it to null.
     */
    private Bitmap getBitmap(String path) {
        if (this.bitmapCache != null && this.bitmapCache.containsKey(path)) {
            return this.bitmapCache.get(path);
        }
        this.bitmapCache = new HashMap();
        return null;
    }


    /**
     * With updateFrame set, any pending 2001 is removed first and one is sent at once when
     * mIsPasterBitmap is true, or after 20 ms otherwise, so a burst of calls collapses into one
     * load.
     */
    public Bitmap requestBitmap(String path, long lTimeDiff, long mFTime, boolean mIsPasterBitmap, boolean updateFrame) {
        Bitmap bitmap = null;
        this.frameDuration = mFTime;
        FrameBitmapCache.FrameLookup tmpLookup = null;
        if (MediaScanner.isVideoFile(path)) {
            tmpLookup = FrameBitmapCache.getInstance().getFrame(path, lTimeDiff, this.frameDuration);
        }

        if (tmpLookup != null && tmpLookup.state > 0 && tmpLookup.bitmap != null && !tmpLookup.bitmap.isRecycled()) {
            bitmap = tmpLookup.bitmap;
        }

        // Image files skip the frame cache: decoded from disk, passed through BitmapScaler with
        // 120, 120, and kept by path.
        if (MediaScanner.isImageFile(path)) {
            bitmap = this.getBitmap(path);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(path);
                bitmap = BitmapScaler.scale(bitmap, 120, 120);
                this.bitmapCache.put(path, bitmap);
            }
        }

        // State 2 queues the clip even when a bitmap was found, so it is returned now and still
        // marked pending.
        if (bitmap == null || tmpLookup != null && tmpLookup.state == 2) {
            ClipTimeData clipData = new ClipTimeData();
            clipData.strFilePath = path;
            clipData.lTimeDiff = lTimeDiff;
            if (!this.pendingClips.contains(clipData)) {
                this.pendingClips.add(clipData);
            }
        }

        if (updateFrame) {
            this.mHandler.removeMessages(2001);
            if (mIsPasterBitmap) {
                this.mHandler.sendEmptyMessage(2001);
            } else {
                this.mHandler.sendEmptyMessageDelayed(MSG_PLAY_TICK, 20L);
            }
        }

        return bitmap;
    }

    @Override
    public void onError(QhException e) {

    }

    class FrameResult {
        Bitmap bitmap;
        ClipTimeData clipData;

        FrameResult() {
        }
    }
    /**
     * Height is set to the width, so FrameControl is asked for square frames.
     */
    public void bindSlideView(InterceptVideoSlideView slideView, int width) {
        this.mWidth = width;
        this.mHeight = width;
        this.slideView = slideView;
    }

    @Override
    public void onFrameAvailable(Bitmap bitmap, ClipTimeData clipData) {
        FrameResult result = new FrameResult();
        result.bitmap = bitmap;
        result.clipData = clipData;

        Message message = new Message();
        message.what = 2000;
        message.obj = result;
        this.mHandler.sendMessage(message);
    }

    /**
     * The first call sets startTime; for 500 ms after it, calls only replace any pending 2002
     * redraw with one due in 20 ms.
     */
    void loadVisibleFrames() {
        if (this.startTime == -1L) {
            this.startTime = System.currentTimeMillis();
        }

        long mCurUi = System.currentTimeMillis();
        if (mCurUi < this.startTime) {
            mCurUi = this.startTime;
        }

        if (mCurUi < this.startTime || mCurUi - this.startTime < 500L) {
            this.mHandler.removeMessages(2002);
            this.mHandler.sendEmptyMessageDelayed(2002, 20L);
        } else {
            if (this.slideView == null) {
                return;
            }

            List<FrameIndex> frameIndexList = this.slideView.getDataController().getItemsInView();
            List<ClipTimeData> unloadedClips = new ArrayList();

            // Each visible index range maps to a clip; those the shared cache says still need
            // loading are collected.
            for(int i = 0; i < frameIndexList.size(); ++i) {
                ClipSegment clip = this.slideView.getDataController().getItem(frameIndexList.get(i).startIndex, frameIndexList.get(i).endIndex);
                if (clip != null && FrameBitmapCache.getInstance().needsLoad(clip.filePath, clip.timeDiff, this.frameDuration)) {
                    ClipTimeData clipData = new ClipTimeData();
                    clipData.strFilePath = clip.filePath;
                    clipData.lTimeDiff = clip.timeDiff;
                    unloadedClips.add(clipData);
                }
            }

            if (!unloadedClips.isEmpty()) {
                FrameControl.getInstance().getFrameAsyncEx(unloadedClips, this.mWidth, this.mHeight, this, true);
            }

        }
    }

    /**
     * Clears and drops the image map; the next getBitmap miss recreates it.
     */
    public void releaseCache() {
        if (this.bitmapCache != null) {
            this.bitmapCache.clear();
            this.bitmapCache = null;
        }

    }

}
