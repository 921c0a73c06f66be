/*
 * Receives native thumbnail callbacks on whatever thread the native code uses and reposts each one
 * as a task on the main looper, so Bitmap building and user callbacks run there.
 */
package com.qihoo.ffmpegcmd;

import android.os.Handler;
import android.os.Looper;

class ThumbnailFrameDispatcher implements QhNativeFrameCallback {
    final QhThumbnail thumbnail;
    final QhFrameCallback frameCallback;

    ThumbnailFrameDispatcher(QhThumbnail thumbnail, QhFrameCallback frameCallback) {
        this.thumbnail = thumbnail;
        this.frameCallback = frameCallback;
    }

    @Override
    public void onThumbnailAvailable(long mNativeThumbData, long created_time) {
        new Handler(Looper.getMainLooper()).post(new FrameAvailableTask(this, mNativeThumbData));
    }

    @Override
    public void onThumbnailFinish(long ret, long task_id) {
        new Handler(Looper.getMainLooper()).post(new ThumbnailFinishTask(this, task_id, ret));
    }
}
