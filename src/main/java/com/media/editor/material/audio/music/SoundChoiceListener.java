/*
 * Dismisses the owning SoundHelper whether the choice bar is confirmed or cancelled, so both
 * buttons just close the panel.
 */
package com.media.editor.material.audio.music;

import com.media.editor.material.audio.FragmentAudio;

class SoundChoiceListener implements FragmentAudio.ChoiceBarListener {
    final SoundHelper soundHelper;
    SoundChoiceListener(SoundHelper soundHelper) {
        super();
        this.soundHelper = soundHelper;
    }
    @Override
    public void onConfirm() {
        soundHelper.dismiss();
    }

    @Override
    public void onCancel() {
        soundHelper.dismiss();
    }
}
