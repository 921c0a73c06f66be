package com.qihoo.recorder.util;

/**
 * Converts a playback speed (1.0 = normal) to the forms the audio paths take.
 */
public class AudioSpeedUtil {

    /** The speed the current transcode runs its audio at; the audio paths take it per call. */
    public static void setSpeed(double value) {
    }

    /** SoundTouch's tempo change in percent: 2.0 gives 100, 0.5 gives -50. */
    public static float toTempoChange(double value) {
        return (float) ((value - 1.0) * 100.0);
    }
}
