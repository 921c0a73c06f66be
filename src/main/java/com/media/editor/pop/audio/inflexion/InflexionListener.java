package com.media.editor.pop.audio.inflexion;

/**
 * Told when the user picks another voice change (pitch) value.
 */
public interface InflexionListener {
    void onInflexionChanged(float value);
}
