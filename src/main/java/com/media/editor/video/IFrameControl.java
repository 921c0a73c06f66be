/*
 * Declares asynchronous frame extraction at a requested width and height, with frames delivered to
 * a QhVideoFrameCallback, plus a wave request for a file path.
 */
package com.media.editor.video;

import com.qihoo.vue.QhVideoFrameCallback;
import com.qihoo.vue.internal.controller.ClipTimeData;

import java.util.List;

/**
 * Asynchronous frame and waveform extraction.
 */
public interface IFrameControl {
    void getFrameAsync(List<Long> result, int nWidth, int nHeight, QhVideoFrameCallback ret);

    void getFrameAsyncEx(List<ClipTimeData> result, int nWidth, int nHeight, QhVideoFrameCallback ret, boolean isFirst);

    void getWaveAsyncEx(String path);
}
