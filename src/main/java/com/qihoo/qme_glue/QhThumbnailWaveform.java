/*
 * Process-wide singleton that bridges to a native thumbnail engine. The constructor creates the
 * native handle, and getVideoThumbnail groups the requested clip times by file, builds one native
 * data item per time and submits one native task per file. Native results are posted to the main
 * looper, turned into ARGB_8888 bitmaps and matched back to their ClipsTimeData through
 * mFrameToClipTime, which all requests share.
 */
package com.qihoo.qme_glue;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QhThumbnailWaveform {

    private static volatile QhThumbnailWaveform instance;
    private static final String TAG = "QhThumbnailWaveform";
    /**
     * Maps each native thumb data value that was submitted to the clip time it came from. It is
     * filled on the calling thread and read on the main thread when results arrive.
     */
    HashMap<Long, ClipsTimeData>  mFrameToClipTime = new HashMap<>();

    /**
     * Double-checked locking: because instance is volatile, a thread that sees it non-null also
     * sees the finished construction, including mNativeHandle.
     */
    public static QhThumbnailWaveform getInstance() {
        if (instance == null) {
            synchronized (QhThumbnailWaveform.class) {
                if (instance == null) {
                    instance = new QhThumbnailWaveform();
                }
            }
        }
        return instance;
    }

    private QhThumbnailWaveform(){
        if (mNativeHandle == 0) {
            mNativeHandle = nativeInit();
        }

        // Passes 3 as the cache size, before any task can be submitted.
        nativeSetCacheSize(mNativeHandle,3);
    }

    /**
     * Groups clips by strFilePath and keeps each group in input order: [a@1, b@2, a@3] gives {a:
     * [a@1, a@3], b: [b@2]}. Because the result is a HashMap, the order of the groups is not
     * fixed.
     */
    private Map<String, List<ClipsTimeData>> pickThumbnailTask(List<ClipsTimeData> clipList) {
        Map<String, List<ClipsTimeData>> strTaskMap = new HashMap();
        for (int i = 0; i < clipList.size(); i++) {
            String strPath = clipList.get(i).strFilePath;
            if (strTaskMap.containsKey(strPath)) {
                List<ClipsTimeData> strClipList = strTaskMap.get(strPath);
                strClipList.add(clipList.get(i));
            } else {
                List<ClipsTimeData> strClipList = new ArrayList<ClipsTimeData>();
                strClipList.add(clipList.get(i));
                strTaskMap.put(strPath, strClipList);
            }
        }

        return strTaskMap;
    }

    public void getVideoThumbnail(final List<ClipsTimeData> clipList,final int width,final int height,
                                   final QhFrameCallback callback, boolean isCompact) {

        //把任务按文件分类
        Map<String, List<ClipsTimeData>> strTaskMap = pickThumbnailTask(clipList);
        // An empty clipList produces no groups, so nothing is submitted and callback is never
        // called.
        if(strTaskMap.size() == 0){
            return;
        }

        for (Map.Entry<String, List<ClipsTimeData>> entry : strTaskMap.entrySet()) {
            String strPath = entry.getKey();
            final List<ClipsTimeData> strClipList = entry.getValue();
            Log.d(TAG,"strPath\uff1a" + strPath + " size:" + strClipList.size());

            List<Long> thumbList = new ArrayList<Long>();
            for(int i=0;i<strClipList.size();i++){
                ThumbData thumbData = new ThumbData(strClipList.get(i).strFilePath,strClipList.get(i).lTimeDiff,width,height);
                // The same value is both the map key and the array element sent to native code,
                // and that is how each result is matched back to its clip.
                mFrameToClipTime.put(thumbData.getNativeThumbData(), strClipList.get(i));
                thumbList.add(thumbData.getNativeThumbData());
            }

            //处理回调 主要是图片处理给UI层
            QhNativeTWCallback nativeTWCallback = new QhNativeTWCallback() {
                @Override
                public void onThumbnailAvailable(final long data, long id) {
                    // Posting to the main looper makes the bitmap work and the callback run on the
                    // UI thread, whichever thread the native side calls from.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG,"onThumbnailAvailable");
                            final ThumbData thumbData = new ThumbData(data);
                            // A result with zero or negative size is dropped without any call to
                            // callback, not even onError.
                            if(thumbData.getWidth() <= 0 || thumbData.getHeight() <= 0){
                                return;
                            }

                            final Bitmap bitmap = Bitmap.createBitmap(thumbData.getWidth(),
                                    thumbData.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            ByteBuffer buff = ByteBuffer.wrap(thumbData.getImage());
                            // For ARGB_8888, copyPixelsFromBuffer needs at least width*height*4
                            // bytes (for example 57,600 for 160x90) and throws if the buffer is
                            // smaller.
                            bitmap.copyPixelsFromBuffer(buff);
                            // The key is read before Uninit is called, so the lookup uses a value
                            // taken from the data while it is still initialised.
                            long lookUpkey = thumbData.getNativeThumbData();
                            thumbData.Uninit();
                            // If the key was never registered, the bitmap is built but not
                            // delivered.
                            if(mFrameToClipTime.containsKey(lookUpkey)){
                                callback.onFrameAvailable(bitmap,mFrameToClipTime.get(lookUpkey));
                            }
                        }
                    });
                }

                @Override
                public void onThumbnailFinish(final long error, final long id) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG,"onThumbnailFinish id=" + id + " ret=" + error);
                            // Zero means the task finished without error. Any other value is
                            // reported as text, and id appears only in the log.
                            if(error != 0){
                                callback.onError("error code=" + error);
                            }
                        }
                    });
                }
            };

            long[] clipArray = new long[thumbList.size()];
            for(int i=0;i<thumbList.size();i++){
                clipArray[i] = thumbList.get(i);
            }
            // One task is submitted per file. The returned id is only logged, and a value of -1 is
            // not logged.
            int task_id = nativeGetThumbnail(mNativeHandle,clipArray,nativeTWCallback,isCompact);
            if(task_id != -1){
                Log.d(TAG,"task_id=" + task_id);
            }
        }
    }

    /**
     * Set once in the private constructor and passed unchanged to every native call.
     */
    private long mNativeHandle;
    private native long nativeInit();

    public static native int nativeSetCacheSize(long handle,int sizeMb);
    public static native int nativeGetThumbnail(long handle,long[] dataList,QhNativeTWCallback callback,boolean isCompact);

}
