package com.media.editor.material.audio.music_new;

/**
 * 类描述：音乐监听
 */
public interface MusicSelectListener {
    /**
     * The bean is passed together with the requested play flag.
     */
    void onMusicSelected(MusicSingleBean bean, boolean isPlay);

    void onSelectionCancelled();

    /** The bean's file is ready and is applied. */
    void onMusicConfirmed(MusicSingleBean bean);

    /** The music with this id could not be had. */
    void onDownloadFailed(String id);
}
