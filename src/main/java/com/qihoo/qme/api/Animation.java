package com.qihoo.qme.api;

import com.qihoo.qmeengine.core.animation_anchor;
import com.qihoo.qmeengine.core.animation_anchors;

/**
 * Builds the key frames of an animated filter property.
 */
public class Animation {

    /** Level in dB that counts as silence at the ends of a fade. */
    private static final double SILENCE_DB = -60.0;

    public Animation() {
    }

    /**
     * Gain key frames for a clip from in to out (frames, shifted by offset): the level ramps up from
     * silence over fadeInFrames when fadeIn is set and down to silence over fadeOutFrames when
     * fadeOut is set. Without a fade nothing is added, so the static level stays.
     */
    public void buildFadeAnchors(animation_anchors anchors, int in, int out, int offset, double level,
                                 boolean fadeIn, int fadeInFrames, boolean fadeOut, int fadeOutFrames) {
        if (!fadeIn && !fadeOut) {
            return;
        }
        int start = in + offset;
        int end = out + offset;
        int len = Math.max(0, end - start);
        int inLen = fadeIn ? Math.min(fadeInFrames, len / (fadeOut ? 2 : 1)) : 0;
        int outLen = fadeOut ? Math.min(fadeOutFrames, len - inLen) : 0;
        anchors.append(anchor(start, fadeIn ? SILENCE_DB : level));
        if (inLen > 0) {
            anchors.append(anchor(start + inLen, level));
        }
        if (outLen > 0 && end - outLen > start + inLen) {
            anchors.append(anchor(end - outLen, level));
        }
        anchors.append(anchor(end, fadeOut ? SILENCE_DB : level));
    }

    private static animation_anchor anchor(int frame, double value) {
        return new animation_anchor(frame, "=", String.valueOf(value));
    }
}
