package com.media.editor.material.audio.music_new;

import com.media.editor.material.BaseAudioBean;

/**
 * Told which music the picker's pages chose, to be added to the project.
 */
public interface MusicSelectCallback {
    /**
     * @param isCategory   whether the music came from a category list
     * @param categoryName the category's name, or empty
     * @param trimTimes    the music's trim times, or null
     */
    void onMusicSelected(BaseAudioBean.AudioBean audioBean, boolean isCategory, String categoryName, long[] trimTimes, MusicSingleBean bean);
}
