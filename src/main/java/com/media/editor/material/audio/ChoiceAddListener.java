package com.media.editor.material.audio;

import com.media.editor.material.BaseAudioBean;

/**
 * Told which audio the music panel chose to add.
 */
public interface ChoiceAddListener {
    void addAudio(BaseAudioBean.AudioBean audioBean);
}
