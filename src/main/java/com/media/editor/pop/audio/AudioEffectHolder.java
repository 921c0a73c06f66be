package com.media.editor.pop.audio;

/**
 * Types of the audio effect panels.
 */
public final class AudioEffectHolder {
    private AudioEffectHolder() {
    }

    /** The voice change listener of the inflexion panel. */
    public interface InflexionListener extends com.media.editor.pop.audio.inflexion.InflexionListener {
    }
}
