package com.qihoo.ffmpegcmd;

/**
 * Told how an ffmpeg command goes.
 */
public interface FFmpegListener {

    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
