package com.qihoo.recorder.transcode;

/**
 * Hears a transcode: its start, progress in percent, and its end (finished, failed or cancelled).
 */
public interface RecorderConfig {

    void onStart();

    void onProgress(int progress);

    /** success is false on failure; width and height are the output's size. */
    void onFinish(boolean success, int width, int height);

    void onCancel();
}
