package com.media.editor.material.audio.sound;

import com.media.editor.material.BaseAudioBean;

/**
 * One row of the sound list: the sound and whether it is selected.
 */
class SoundItem {
    boolean selected;
    BaseAudioBean.AudioBean audioBean;

    SoundItem(boolean selected, BaseAudioBean.AudioBean audioBean) {
        this.selected = selected;
        this.audioBean = audioBean;
    }
}
