/*
 * Turns an engine capture result into a scaled frame bitmap. FrameCaptureCallback takes the first
 * clip on track 0 from the playlist's current clips, converts its image to a Bitmap and scales it
 * to the project resolution, reduced by sampleSize. It then passes the result to the
 * CaptureFrameCallback. A failed capture or no track-0 clip gives onFrame(null). startTimeout
 * posts a task for 8 seconds later, and each delivery clears the handler's queue so that task does
 * not also run. While cancelled is true, results are dropped.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.util.BitmapSaver;
import com.media.editor.video.VideoSettingController;
import com.qihoo.qmeengine.core.clip;
import com.qihoo.qmeengine.core.clip_array;
import com.qihoo.qmeengine.core.playlist;
import com.qihoo.vue.utils.ImageUtil;

import java.io.File;
import java.io.IOException;

/**
 * 工具类：用于截取视频帧数据，转成bitmap并压缩成指定宽高
 */
public class VideoFrameCapturer {

    private static final String TAG = "ag";

    private FrameCaptureCallback captureCallback = new FrameCaptureCallback();
    private Handler handler;
    /**
     * Resolution divisor: only values 2 through 9 take effect, and any other value keeps full
     * resolution.
     */
    private int sampleSize = 1;
    CaptureFrameCallback callback;
    boolean cancelled = false;

    /**
     * Binds a handler to the main looper and schedules CallbackCompleteTask in 8000 ms. done
     * clears this handler's queue when it delivers, so the task runs only if no result came first.
     */
    private void startTimeout() {
        handler = new Handler(MediaApplication.getContext().getMainLooper());
        handler.postDelayed(new CallbackCompleteTask(this), 8000);
    }


    private void captureFrame(Context context, String path) throws IOException {
        // 创建 MediaMetadataRetriever 实例
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            // 设置视频文件路径
            File file=new File("/storage/sdcard/Movies/music1.mp4");
            if(file.exists()){
                retriever.setDataSource(file.getAbsolutePath());
                retriever.getFrameAtTime();
            }
        } catch (Exception e) {
            CourseLogger.verbose("wjw02", "Fragment_MainEdit-getPreVideoFrame-ex->"+e);
            e.printStackTrace();
        } finally {
            // 释放资源
            retriever.release();
        }

        CourseLogger.verbose("wjw02", "Fragment_MainEdit-getPreVideoFrame-time-02->" + System.currentTimeMillis());
    }

    public void setCallback(CaptureFrameCallback callback) {
        this.callback = callback;
    }

    /**
     * Engine capture callback; the boolean argument tells whether the capture succeeded.
     */
    class FrameCaptureCallback extends playlist.capture_callback_t {
        @Override
        public void done(playlist playlist, boolean b) {
            // A cancelled capture returns without calling onFrame and without clearing the pending
            // timeout.
            if (cancelled) {
                return;
            }
            if (b) {
                int size;
                clip_array clips = new clip_array();
                playlist.current_clips(clips);
                size = (int) clips.size();

                //只截取第0轨道上的clip
                for (int i = 0; i < size; i++) {
                    clip clip = clips.get(i);
                    // Only clips whose parent track has index 0 count; the first one found ends
                    // the loop.
                    if (clip.parent().index() == 0) {
                        Bitmap bitmap = ImageUtil.imageToBitmap(playlist.image(clip, false));
                        if (bitmap != null) {
                            int resolutionWidth = VideoSettingController.getInstance().getResolutionWidth();
                            int resolutionHeight = VideoSettingController.getInstance().getResolutionHeight();
                            // For example, 1920x1080 with sampleSize 4 becomes 480x270, and with
                            // sampleSize 1 or 10 it stays 1920x1080.
                            if (sampleSize > 1 && sampleSize < 10) {
                                resolutionWidth = resolutionWidth/sampleSize;
                                resolutionHeight = resolutionHeight/sampleSize;
                            }
                            Bitmap scaledBitmap = BitmapSaver.scale(bitmap, resolutionWidth, resolutionHeight);
                            if (callback != null) {
                                if (handler != null) {
                                    // Passing null removes every pending task and message on this
                                    // handler, including the timeout.
                                    handler.removeCallbacksAndMessages(null);
                                }
                                callback.onFrame(scaledBitmap);
                            }
                        }
                        // Returns after the first track-0 clip even when its bitmap is null, in
                        // which case onFrame is not called and the timeout stays scheduled.
                        return;
                    }
                }
                // Reached when the current clips hold no clip on track 0.
                if (callback != null) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    callback.onFrame(null);
                }
            } else {
                Log.d("capture", "fail");
                if (callback != null) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    callback.onFrame(null);
                }
            }
        }
    }

    /**
     * Resets the flag and so always returns false.
     */
    public boolean clearCancelled() {
        cancelled = false;
        return cancelled;
    }

    /**
     * Read when a capture result arrives, so a change made before then applies to that frame.
     */
    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public interface CaptureFrameCallback {
        void onFrame(Bitmap thumbnail);
    }


}
