package com.qihoo.recorder.util;

/**
 * Converts a playback speed (1.0 = normal) to the forms the audio paths take.
 */
public class AudioSpeedUtil {

    /** The speed the current transcode runs its audio at; the audio paths take it per call. */
    public static void setSpeed(double value) {
    }
}
