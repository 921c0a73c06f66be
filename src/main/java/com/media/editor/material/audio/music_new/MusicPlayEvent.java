package com.media.editor.material.audio.music_new;

/**
 * Bus events of the music list: its scroll settled (the panel may play its animations again) or a
 * drag began (they stop).
 */
public class MusicPlayEvent {

    public static class MusicPanelPlay {
    }

    public static class MusicPanelStop {
    }
}
