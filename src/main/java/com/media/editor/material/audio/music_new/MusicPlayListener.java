/*
 * Callbacks for binding a play-state listener to a track and pausing it.
 */
package com.media.editor.material.audio.music_new;

public interface MusicPlayListener {
    void setPlayerCallback(boolean isMainTrack, PlayStateListener playCallback);

    void onPause(PlayStateListener playCallback);
}
