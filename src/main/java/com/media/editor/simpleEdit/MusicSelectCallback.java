package com.media.editor.simpleEdit;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music_new.MusicSingleBean;

/**
 * Music chosen in the picker is added at the split screen's music start with its trim; the music
 * frame hears of it as the material listener, and the range is applied to the editor.
 */
class MusicSelectCallback implements com.media.editor.material.audio.music_new.MusicSelectCallback {
    final Fragment_SplitScreen fragment;

    MusicSelectCallback(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicSelected(BaseAudioBean.AudioBean audioBean, boolean isCategory, String categoryName, long[] trimTimes, MusicSingleBean bean) {
        if (audioBean == null) {
            return;
        }
        MusicManager.getInstance().setCurrentBean(audioBean);
        MaterialManager.getInstance().addAudio(MusicManager.getInstance().createMusicBean(this.fragment.getContext(), this.fragment.lTimeStart, trimTimes));
        this.fragment.updateMusicRange();
    }
}
