package com.qihoo.ffmpegcmd;

/**
 * Called by the native thumbnail maker: once per thumbnail (its native ThumbData handle and its
 * time), then once when the task ends (0 when all went well, and the task id).
 */
public interface QhNativeFrameCallback {

    void onThumbnailAvailable(long thumbData, long time);

    void onThumbnailFinish(long ret, long taskId);
}
