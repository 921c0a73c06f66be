/*
 * Callback for a music list refresh request.
 */
package com.media.editor.material.audio.music_new;

public interface MusicRefreshListener {
    void onRefresh();
}
