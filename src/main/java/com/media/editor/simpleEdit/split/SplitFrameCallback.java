/*
 * Supplies thumbnail bitmaps to two split video slide views. getFrameBitmap serves cached frames,
 * queues misses and schedules a refresh through mHandler. refreshFrames gathers the on-screen
 * clips of both views that the cache reports as needing a load, interleaves them and requests them
 * in one async batch with this object as the callback. Decoded frames arrive in onFrameAvailable
 * and are forwarded to the handler as MSG_FRAME_READY messages. Both slide views must be set
 * before refreshFrames requests anything.
 */
package com.media.editor.simpleEdit.split;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.media.editor.video.FrameControl;
import com.media.editor.view.frameslide.ClipSegment;
import com.media.editor.view.frameslide.FrameBitmapCache;
import com.media.editor.view.frameslide.FrameIndex;
import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhVideoFrameCallback;
import com.qihoo.vue.internal.controller.ClipTimeData;

import java.util.ArrayList;
import java.util.List;

public class SplitFrameCallback implements QhVideoFrameCallback {
    /**
     * Message codes: a decoded frame, a refresh request and a deferred refresh retry.
     */
    private static final int MSG_FRAME_READY = 2000;
    private static final int MSG_REFRESH = 2001;
    private static final int MSG_REFRESH_RETRY = 2002;
    SplitVideoSlideView leftSlideView;
    SplitVideoSlideView rightSlideView;
    /**
     * Frame spacing last passed to getFrameBitmap; refreshFrames reuses it when asking the cache
     * which clips need loading.
     */
    private long timeDiff = 2000L;
    /**
     * -1 means no refresh has been stamped yet; the first refreshFrames call sets it.
     */
    private long lastRefreshTime = -1;
    /**
     * Requested thumbnail size. It is square, and whichever slide view setter ran last decides it.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    /**
     * Clips requested but not usable from the cache. Duplicates are skipped through contains,
     * which compares with ClipTimeData's equals.
     */
    List<ClipTimeData> pendingClips = new ArrayList();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new FrameHandler(this);

    @Override
    public void onError(QhException qhException) {
    }

    @Override
    public void onFrameAvailable(Bitmap bitmap, ClipTimeData clipTimeData) {
        // Bitmap and clip travel in one MSG_FRAME_READY message, so handling goes through
        // mHandler.
        FrameMessage frameMessage = new FrameMessage();
        frameMessage.bitmap = bitmap;
        frameMessage.clipData = clipTimeData;
        Message message = new Message();
        message.what = MSG_FRAME_READY;
        message.obj = frameMessage;
        this.mHandler.sendMessage(message);
    }

    /**
     * Both setters write the same shared size, so registering the second view overrides the size
     * set by the first.
     */
    public void setLeftSlideView(SplitVideoSlideView splitVideoSlideView, int frameSize) {
        this.mWidth = frameSize;
        this.mHeight = frameSize;
        this.leftSlideView = splitVideoSlideView;
    }

    public void setRightSlideView(SplitVideoSlideView splitVideoSlideView, int frameSize) {
        this.mWidth = frameSize;
        this.mHeight = frameSize;
        this.rightSlideView = splitVideoSlideView;
    }

    /**
     * Returns the cached bitmap for this file and time, or null. When the frame is missing or in
     * state 2, the clip is also queued. With requestRefresh set, it schedules a refresh either at
     * once or after 20 ms.
     */
    public Bitmap getFrameBitmap(String filePath, long lTimeDiff, long timeDiff, boolean immediate, boolean requestRefresh) {
        this.timeDiff = timeDiff;
        FrameBitmapCache.FrameLookup frame = FrameBitmapCache.getInstance().getFrame(filePath, lTimeDiff, timeDiff);
        // A bitmap counts only when the state is positive and the bitmap exists and is not
        // recycled. State 0 or a recycled bitmap both give null.
        Bitmap bitmap = (frame.state <= 0 || frame.bitmap == null || frame.bitmap.isRecycled()) ? null : frame.bitmap;
        // Queue the clip for loading when no usable bitmap is cached
        if (bitmap == null || frame.state == 2) {
            // State 2 queues the clip even though its bitmap is still returned.
            ClipTimeData clipTimeData = new ClipTimeData();
            clipTimeData.strFilePath = filePath;
            clipTimeData.lTimeDiff = lTimeDiff;
            if (!this.pendingClips.contains(clipTimeData)) {
                this.pendingClips.add(clipTimeData);
            }
        }
        if (requestRefresh) {
            // Removing the pending MSG_REFRESH first collapses bursts into one refresh; a
            // non-immediate refresh waits 20 ms.
            this.mHandler.removeMessages(MSG_REFRESH);
            if (immediate) {
                this.mHandler.sendEmptyMessage(MSG_REFRESH);
            } else {
                this.mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 20);
            }
        }
        return bitmap;
    }

    /**
     * Gathers, for the left and right views, the clips in view that still need loading and
     * requests them in one batch. If either view is unset, nothing is requested.
     */
    void refreshFrames() {
        if (this.lastRefreshTime == -1) {
            this.lastRefreshTime = System.currentTimeMillis();
        }
        // If the first call stamps 1000 ms, any call before 1500 ms is deferred. The stamp is not
        // updated again in this method, so calls after that run straight through.
        long currentTimeMillis = System.currentTimeMillis();
        // A clock that moved backward is clamped to the stamp, so the difference below cannot be
        // negative.
        if (currentTimeMillis < this.lastRefreshTime) {
            currentTimeMillis = this.lastRefreshTime;
        }
        // Retry later until 500 ms have passed since the first request
        if (currentTimeMillis < this.lastRefreshTime || currentTimeMillis - this.lastRefreshTime < 500) {
            // Reschedules as MSG_REFRESH_RETRY every 20 ms until the window has passed.
            this.mHandler.removeMessages(MSG_REFRESH_RETRY);
            this.mHandler.sendEmptyMessageDelayed(MSG_REFRESH_RETRY, 20);
            return;
        }
        if (!(this.leftSlideView == null || this.rightSlideView == null)) {
            List<FrameIndex> leftItems = this.leftSlideView.getDataController().getItemsInView();
            List<FrameIndex> rightItems = this.rightSlideView.getDataController().getItemsInView();
            ArrayList mergedClips = new ArrayList();
            ArrayList leftClips = new ArrayList();
            ArrayList rightClips = new ArrayList();
            for (int i = 0; i < leftItems.size(); i++) {
                // Maps a visible index range to its clip segment; a null segment is skipped.
                ClipSegment item = this.leftSlideView.getDataController().getItem(leftItems.get(i).startIndex, leftItems.get(i).endIndex);
                if (item != null && FrameBitmapCache.getInstance().needsLoad(item.filePath, item.timeDiff, this.timeDiff)) {
                    ClipTimeData clipTimeData = new ClipTimeData();
                    clipTimeData.strFilePath = item.filePath;
                    clipTimeData.lTimeDiff = item.timeDiff;
                    leftClips.add(clipTimeData);
                }
            }
            for (int i = 0; i < rightItems.size(); i++) {
                ClipSegment item = this.rightSlideView.getDataController().getItem(rightItems.get(i).startIndex, rightItems.get(i).endIndex);
                if (item != null && FrameBitmapCache.getInstance().needsLoad(item.filePath, item.timeDiff, this.timeDiff)) {
                    ClipTimeData clipTimeData = new ClipTimeData();
                    clipTimeData.strFilePath = item.filePath;
                    clipTimeData.lTimeDiff = item.timeDiff;
                    rightClips.add(clipTimeData);
                }
            }
            // Interleave left and right clips so both views load evenly
            for (int i = 0; i < Math.max(leftClips.size(), rightClips.size()); i++) {
                if (i < leftClips.size()) {
                    mergedClips.add((ClipTimeData) leftClips.get(i));
                }
                if (i < rightClips.size()) {
                    mergedClips.add((ClipTimeData) rightClips.get(i));
                }
            }
            if (!mergedClips.isEmpty()) {
                // Sends one batch at the square size with this object as the frame callback;
                // nothing is sent when no clip needs loading.
                FrameControl.getInstance().getFrameAsyncEx(mergedClips, this.mWidth, this.mHeight, this, true);
            }
        }
    }

    /**
     * Bundles a bitmap with its clip so both travel as the single obj of a handler message.
     */
    class FrameMessage {
        Bitmap bitmap;
        ClipTimeData clipData;

        FrameMessage() {
        }
    }
}
