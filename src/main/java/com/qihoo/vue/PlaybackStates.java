/*
 * Static hooks with empty bodies, so every call, including the one in QhAudio's copy constructor,
 * does nothing.
 */
package com.qihoo.vue;

public class PlaybackStates {
    
    public static final void waiting() {
    }

    public static void start() {
    }

    public static void end() {
    }

    public static void notifyReset() {
    }

    public static void had() {
    }

    public static void notifyCopied() {
    }

    public static void notifyRelease() {
    }
}
