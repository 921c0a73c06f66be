/*
 * Supplies timeline thumbnails from the shared FrameBitmapCache and fetches missing ones
 * asynchronously through FrameControl. requestFrame and requestSlideFrame return whatever the
 * cache holds at once, possibly null, and when fast is set they schedule MSG_LOAD_FRAMES; that
 * message runs refreshFrames, which collects frames still needing a load from the TimelineView
 * provider or from pendingClips. Decoded frames come back through onFrameAvailable and are posted
 * to the same handler, which caches them, drops them from pendingClips and invalidates the view.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.scan.MediaScanner;
import com.media.editor.video.FrameControl;
import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhVideoFrameCallback;
import com.qihoo.vue.internal.controller.ClipTimeData;

import java.util.ArrayList;
import java.util.List;

public class FrameBitmapLoader implements QhVideoFrameCallback {
    private static final int MSG_FRAME_RESULT = 2000;
    private static final int MSG_LOAD_FRAMES = 2001;
    private static final int MSG_REDRAW = 2002;

    //首次刷新缩略图的时间
    private long lastRefreshTime = -1;

    //缩略图的宽高
    private int mWidth = 0;
    private int mHeight = 0;

    //为 true 时只加载 pendingClips 中的视频帧
    private boolean useCachedFrames = false;

    //待异步加载的视频帧列表
    List<ClipTimeData> pendingClips = new ArrayList<>();

    //在缓存中查找视频帧的时间范围
    private long frameWindow = 2000;

    /**
     * Reused probe for pendingClips.contains in requestSlideFrame, so no ClipTimeData is allocated
     * per call; contains matches through ClipTimeData.equals.
     */
    private ClipTimeData lookupClip = new ClipTimeData();
    View view;
    private TimelineView provider;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new SlideFrameHandler(this);

    public FrameBitmapLoader(View view, TimelineView provider, int width, boolean bUseCachedFrames) {
        this.view = view;
        this.provider = provider;

        mWidth = width;
        // Thumbnails are requested square, both sides taken from the given width.
        mHeight = width;

        useCachedFrames = bUseCachedFrames;
    }

    /**
     * Frame time is the in point plus frameIndex × pixelsToTime(frameWeight), e.g. 1000 + 3 × 500
     * = 2500 ms; past the out point the placeholder viewBackground is returned, otherwise a cache
     * hit within twice the slot time wins over a flipped clip's coverBitmap, and a null or
     * recycled result becomes viewBackground.
     */
    public Bitmap loadClipFrame(int frameIndex, ClipInfo timeline, int frameWeight) {

        Bitmap cache = null;
        //片段自带的缓存帧
        if(timeline != null && timeline.isFlipped && timeline.coverBitmap != null && !timeline.coverBitmap.isRecycled()) {
            cache = timeline.coverBitmap;
        }
        // A negative index or a null timeline returns null before timeline is read.
        if (frameIndex < 0 || timeline == null) return null;
        // Fragment_FrameSlide fills durationMs with the clip's source in point and sourceStart
        // with its out point.
        long lTimeDiff = timeline.durationMs;

        // Milliseconds covered by one slot of frameWeight pixels, also used doubled as the cache
        // search window below.
        long clipCount = provider.pixelsToTime(frameWeight);
        lTimeDiff += frameIndex * clipCount;

        if (lTimeDiff > timeline.sourceStart){
            return BitmapUtils.viewBackground;
        }
        ClipTimeData clip = new ClipTimeData();
        clip.lTimeDiff = lTimeDiff;
        clip.strFilePath = timeline.coverPath;

        FrameBitmapCache.FrameLookup lookup = FrameBitmapCache.getInstance().getFrame(timeline.coverPath,
                lTimeDiff, clipCount*2);
        //缓存命中时以缓存中的视频帧为准
        Bitmap bitmap = cache;
        if (lookup.state > 0) {
            bitmap = lookup.bitmap;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtils.viewBackground;
        }
        return bitmap;
    }

    /**
     * Looks up the segment's frame within windowMs and keeps windowMs as frameWindow for later
     * refreshFrames calls; returns the hit or null, and schedules nothing when the same path and
     * time are already queued in pendingClips.
     */
    public Bitmap requestSlideFrame(ClipSegment clip, long windowMs, boolean clear, boolean fast) {
        Bitmap background = null;
        if (clip == null) {
            return null;
        }
        frameWindow = windowMs;
        FrameBitmapCache.FrameLookup lookup = FrameBitmapCache.getInstance().getFrame(clip.filePath,
                clip.timeDiff, windowMs);

        if (lookup.state > 0 && lookup.bitmap != null &&
                !lookup.bitmap.isRecycled()) {
            background = lookup.bitmap;
        }
        if (lookupClip == null) {
            lookupClip = new ClipTimeData();
        }
        lookupClip.strFilePath = clip.filePath;
        lookupClip.lTimeDiff = clip.timeDiff;
        //如果异步队列里面存在
        if (pendingClips.contains(lookupClip)) {
            return background;
        }

        // Removing any queued MSG_LOAD_FRAMES first collapses bursts of requests into one refresh;
        // clear posts it now, otherwise it runs after 20 ms.
        if (fast) {
            mHandler.removeMessages(MSG_LOAD_FRAMES);
            if (clear) {
                //直接执行
                mHandler.sendEmptyMessage(MSG_LOAD_FRAMES);
            } else {
                //稍后执行
                mHandler.sendEmptyMessageDelayed(MSG_LOAD_FRAMES, 20);
            }
        }
        //这里有可能背景空的
        return background;
    }

    /**
     * Like requestSlideFrame, but a miss, or a lookup whose state is 2, is queued once into
     * pendingClips; windowMs serves only this lookup and is not stored.
     */
    public Bitmap requestFrame(String strFilePath, long lTimeDiff, long windowMs, boolean clear, boolean fast) {
        FrameBitmapCache.FrameLookup lookup = FrameBitmapCache.getInstance().getFrame(strFilePath, lTimeDiff, windowMs);
        Bitmap bitmap = null;
        if (lookup.state > 0 && lookup.bitmap != null && !lookup.bitmap.isRecycled()) {
            bitmap = lookup.bitmap;
        }
        if (bitmap == null || lookup.state == 2) {
            ClipTimeData clip = new ClipTimeData();
            clip.strFilePath = strFilePath;
            clip.lTimeDiff = lTimeDiff;
            if (!pendingClips.contains(clip)) {
                pendingClips.add(clip);
            }
        }
        if (fast) {
            mHandler.removeMessages(MSG_LOAD_FRAMES);
            if (clear) {
                //直接执行
                mHandler.sendEmptyMessage(MSG_LOAD_FRAMES);
            } else {
                //稍后执行
                mHandler.sendEmptyMessageDelayed(MSG_LOAD_FRAMES, 20);
            }
        }
        return bitmap;
    }

    /**
     * The first call stamps lastRefreshTime; for 500 ms after that stamp each call only schedules
     * a redraw 20 ms later. After that it gathers frames the cache reports as needing a load and
     * hands them, sized mWidth × mHeight, to FrameControl with this object as callback; an empty
     * list sends no request.
     */
    void refreshFrames() {
        if (lastRefreshTime == -1) {
            lastRefreshTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        if (now < lastRefreshTime) {
            now = lastRefreshTime;
        }
        if (now < lastRefreshTime || now - lastRefreshTime < 500) {
            //不足 500ms，稍后重绘
            mHandler.removeMessages(MSG_REDRAW);
            mHandler.sendEmptyMessageDelayed(MSG_REDRAW, 20);
            return;
        }
        List<ClipTimeData> clips = new ArrayList<>();
        if (!useCachedFrames) {
            //截取正在查看的缩略图
            List<FrameIndex> indexes = provider.getItemsInView();
            // Visible items come first, then every item from getAllItems, so on-screen frames lead
            // the list; image files are skipped below.
            indexes.addAll(provider.getAllItems());

            for (int i = 0; i < indexes.size(); i++) {
                ClipSegment item = provider.getItem(indexes.get(i).startIndex, indexes.get(i).endIndex);
                if (item == null) {
                    continue;
                }
                if (MediaScanner.isImageFile(item.filePath)) {
                    continue;
                }
                //真正加入列表
                if (FrameBitmapCache.getInstance().needsLoad(item.filePath, item.timeDiff, frameWindow)) {
                    ClipTimeData clip = new ClipTimeData();
                    clip.strFilePath = item.filePath;
                    clip.lTimeDiff = item.timeDiff;
                    clips.add(clip);
                }
            }
        } else {
            // Cached mode ignores the provider and retries only pendingClips entries the cache
            // still needs.
            for (int i = 0; i < pendingClips.size(); i++) {
                if (FrameBitmapCache.getInstance().needsLoad(
                        pendingClips.get(i).strFilePath, pendingClips.get(i).lTimeDiff, frameWindow)) {
                    clips.add(pendingClips.get(i));
                }
            }
        }
        if (!clips.isEmpty()) {
            FrameControl.getInstance().getFrameAsyncEx(clips, mWidth, mHeight, this, useCachedFrames);
        }
    }


    /**
     * The result is wrapped and posted as MSG_FRAME_RESULT so cache and pendingClips changes
     * happen on the handler's thread, whatever thread delivers the frame.
     */
    @Override
    public void onFrameAvailable(Bitmap bitmap, ClipTimeData clip) {
        FrameResult result = new FrameResult();
        result.frame = bitmap;
        result.clip = clip;
        Message msg = new Message();
        msg.what = MSG_FRAME_RESULT;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onError(QhException e) {
    }
    class FrameResult {
        Bitmap frame;
        ClipTimeData clip;
    }
}
