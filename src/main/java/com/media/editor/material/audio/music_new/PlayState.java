package com.media.editor.material.audio.music_new;

/**
 * Playback state of a music item in the lists.
 */
public enum PlayState {
    playing,
    pause,
    loading
}
