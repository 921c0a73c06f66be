/*
 * Dismisses the owning MusicHelper whether the choice bar is confirmed or cancelled, so both
 * buttons just close the panel.
 */
package com.media.editor.material.audio.music;

import com.media.editor.material.audio.FragmentAudio;

class MusicChoiceListener implements FragmentAudio.ChoiceBarListener {
    final MusicHelper musicHelper;
    MusicChoiceListener(MusicHelper musicHelper) {
        super();
        this.musicHelper = musicHelper;
    }
    @Override
    public void onConfirm() {
        musicHelper.dismiss();
    }

    @Override
    public void onCancel() {
        musicHelper.dismiss();
    }
}
