/*
 * Wraps one EncodeVideo built from the given size, bitrate, frame rate, key-frame interval and
 * MutexUtil. It forwards start, stop, size and surface queries to that encoder and tracks whether
 * recording is on.
 */
package com.qihoo.qme_glue.encode;

import android.view.Surface;

public class CompositeVideo {

    private EncodeVideo encodeVideo;
    private boolean isRecording;

    public CompositeVideo(int width, int height, int bitrate,
                       int frameRate, int iFrameInterval, MutexUtil mutexUtil) {
        encodeVideo = new EncodeVideo(width, height, bitrate, frameRate, iFrameInterval, mutexUtil);
    }

    public void start() {
        encodeVideo.start();
        isRecording = true;
    }

    public void stop(boolean error) {
        // The flag is cleared before stopping, so isStarted reports false while stop runs.
        isRecording = false;
        encodeVideo.stop(error);
    }

    public boolean isStarted() {
        return isRecording;
    }

    public int getWidth() {
        return encodeVideo.getWidth();
    }

    public int getHeight() {
        return encodeVideo.getHeight();
    }

    public void release() {
        // The wrapped encoder is nulled here, so a repeated release does nothing.
        if (encodeVideo != null) {
            encodeVideo.release();
            encodeVideo = null;
        }
    }

    public Surface getEncodeSurface() {
        return encodeVideo.getEncodeSurface();
    }
}
