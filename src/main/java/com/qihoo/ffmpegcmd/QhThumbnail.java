/*
 * Singleton that requests video thumbnails from a native thumbnail manager created once alongside
 * its helper. getVideoThumbnail groups clips by file and creates one native thumb per clip,
 * recording each handle against its clip in mFrameToClipTime. It then submits each file's handles
 * together with a ThumbnailFrameDispatcher. FrameAvailableTask later reads that map on the main
 * thread to attach the clip to each Bitmap.
 */
package com.qihoo.ffmpegcmd;

import com.qihoo.qme_glue.ThumbData;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QhThumbnail {

    private static volatile QhThumbnail instance;
    private FFcmdNativeHelper mThumbnail = null;
    private long mThumbnailHandle;

    private static final String TAG = "QhThumbnail";

    /**
     * Keyed by the native thumb handle value, so a callback carrying only a handle can be traced
     * back to its clip.
     */
    HashMap<Long, ClipsTimeData> mFrameToClipTime = new HashMap<Long, ClipsTimeData>();

    private QhThumbnail() {
        if (mThumbnail == null) {
            mThumbnail = new FFcmdNativeHelper();
            mThumbnailHandle = mThumbnail.createThumbnailManager(5);

        }
    }

    public static QhThumbnail getInstance() {
        if (instance == null) {
            synchronized (QhThumbnail.class) {
                if (instance == null) {
                    instance = new QhThumbnail();
                }
            }
        }
        return instance;
    }


    /**
     * Groups clips by file path and keeps input order within each group: [A@0, B@0, A@5] gives {A:
     * [A@0, A@5], B: [B@0]}. Order across paths follows the HashMap and is unspecified.
     */
    private Map<String,List<ClipsTimeData>> pickThumbnailTask(List<ClipsTimeData> clipTime){
        HashMap<String,List<ClipsTimeData>> mApVideoTime = new HashMap<>();
        for(int i = 0 ;i < clipTime.size(); ++i){
            // 一个文件可能对应多个段
            String strPath = clipTime.get(i).strFilePath;
            if(mApVideoTime.containsKey(strPath)){
                mApVideoTime.get(strPath).add(clipTime.get(i));
            }else{
                List<ClipsTimeData> videoTime = new ArrayList<ClipsTimeData>();
                videoTime.add(clipTime.get(i));
                mApVideoTime.put(strPath,videoTime);
            }
        }

        return mApVideoTime;
    }


    public void getVideoThumbnail(List<ClipsTimeData> videoTimeList, int denseNum, int intervalMs, QhFrameCallback thumbnailCallback, boolean bImage) {
        Map<String,List<ClipsTimeData>> taskList = pickThumbnailTask(videoTimeList);
        // An empty input list yields no groups and no native work.
        if(taskList.size() == 0){
            return;
        }

        for (Map.Entry<String, List<ClipsTimeData>>  entry : taskList.entrySet()) {
            String strPath = entry.getKey();
            List<ClipsTimeData> videoTime = entry.getValue();
            Log.d("ztz","strPath：" + strPath + " size:" + videoTime.size());
            List<Long> frameThumbnailList = new ArrayList<Long>();

            for(int i = 0 ;i < videoTime.size(); ++i){
                ThumbData thumbnail = new ThumbData(videoTime.get(i).strFilePath, videoTime.get(i).lTimeDiff, denseNum, intervalMs);
                // Recorded before getThumbnail is called, so a frame that arrives early still
                // finds its clip.
                mFrameToClipTime.put(thumbnail.getNativeThumbData(), videoTime.get(i));

                frameThumbnailList.add(thumbnail.getNativeThumbData());
            }

            // One dispatcher per file, all forwarding to the same user callback.
            ThumbnailFrameDispatcher listener = new ThumbnailFrameDispatcher(this, thumbnailCallback);
            int task_id = mThumbnail.getThumbnail(mThumbnailHandle, frameThumbnailList, listener);

            // A task id of -1 is simply not logged, and no error reaches the caller.
            if(-1 != task_id)
                Log.d("ztz","task_id=" +task_id);
        }
    }

    public void recycle() {
        if(mThumbnail != null){
            mThumbnail.thumbnailManagerDestroy(mThumbnailHandle);
            // Only the handle is reset; the helper and the singleton are kept.
            mThumbnailHandle = 0 ;
        }
    }
}
