package com.media.editor.fragment;

/**
 * Events of the editor's shared player that pages hear.
 */
public final class PlayerEvents {
    private PlayerEvents() {
    }

    /** Told to pause the shared player, as when another page takes over. */
    public interface PlayerEventListener {
        void pausePlayer();
    }
}
