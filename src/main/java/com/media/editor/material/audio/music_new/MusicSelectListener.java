package com.media.editor.material.audio.music_new;

/**
 * 类描述：音乐监听
 */
public interface MusicSelectListener {
    /**
     * The bean is passed together with the requested play flag.
     */
    void onMusicSelected(MusicSingleBean bean, boolean isPlay);

    void onRefresh();

    void onMusicUse(MusicSingleBean bean);

    void onPathPicked(String path);
}
