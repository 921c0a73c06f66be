/*
 * Stand-in for the camera recorder's Player (native demuxer and decoders drawing a video into a
 * texture), which cannot run here. It keeps the speed and state; while started its position
 * runs on with the clock at the set speed. It decodes and shows nothing.
 */
package com.qihoo.recorder.player;

import android.os.SystemClock;

public class Player {

    /** Hears the player's position and its end. */
    public interface Listener {
        void onProgress(long position);

        void onCompletion();
    }

    private final Listener listener;
    private double speed = 1.0;
    private boolean playing;
    /** Position when playback last started or was sought, in ms. */
    private long basePosition;
    private long baseClock;

    public Player(Listener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
    }

    /** Nothing to load here; the player is ready at once. */
    public void prepareAsync() {
    }

    public void setSpeed(double speed) {
        basePosition = getCurrentPosition();
        baseClock = SystemClock.elapsedRealtime();
        this.speed = speed;
    }

    public void seekTo(long position) {
        basePosition = position;
        baseClock = SystemClock.elapsedRealtime();
        listener.onProgress(position);
    }

    public void start() {
        if (!playing) {
            baseClock = SystemClock.elapsedRealtime();
            playing = true;
        }
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
    }

    /** Stops playback; reset returns the position to the start. */
    public void stop(boolean reset) {
        pause();
        if (reset) {
            basePosition = 0;
        }
    }

    public void release() {
        stop(true);
    }

    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.elapsedRealtime() - baseClock) * speed);
    }
}
