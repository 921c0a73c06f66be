/*
 * Callbacks for when music playback starts, pauses or stops.
 */
package com.media.editor.material.audio.music_new;

/**
 * 类描述：音乐播放状态改变监听：播放、暂停、停止
 */
public interface PlayStateListener {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();
}
