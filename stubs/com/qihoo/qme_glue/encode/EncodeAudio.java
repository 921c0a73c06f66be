/*
 * Stand-in for the glue's hardware audio encoder (AAC through MediaCodec), which cannot run here.
 * It reports start and stop to the shared muxer; it encodes nothing.
 */
package com.qihoo.qme_glue.encode;

public class EncodeAudio {
    private final MutexUtil mutex;
    private boolean running;

    public EncodeAudio(int sampleRate, int channelCount, int bitrate, MutexUtil mutex) {
        this.mutex = mutex;
        mutex.addTrack();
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
        running = false;
    }
}
