/*
 * Stand-in for the glue's hardware video encoder (MediaCodec with an input surface), which cannot
 * run here. It hands out an input surface of the configured size and reports start and stop to the
 * shared muxer, and hands its bitrate to the muxer's file; it encodes nothing.
 */
package com.qihoo.qme_glue.encode;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class EncodeVideo {
    private final int width;
    private final int height;
    private final MutexUtil mutex;
    private SurfaceTexture texture;
    private Surface surface;
    private boolean running;

    /** Composite's order (its comment: size, frame rate, bitrate, key frame interval, muxer), which CompositeVideo passes on. */
    public EncodeVideo(int width, int height, int frameRate, int bitrate, int iFrameInterval, MutexUtil mutex) {
        this.width = width;
        this.height = height;
        this.mutex = mutex;
        mutex.videoBitRate = bitrate;
        mutex.addTrack();
    }

    public Surface getEncodeSurface() {
        if (surface == null) {
            texture = new SurfaceTexture(0);
            texture.setDefaultBufferSize(width, height);
            surface = new Surface(texture);
        }
        return surface;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void start() {
        if (!running) {
            running = true;
            mutex.trackStarted();
        }
    }

    /** finish true means the export was cancelled. */
    public void stop(boolean finish) {
        if (running) {
            running = false;
            mutex.trackStopped(finish);
        }
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }
}
