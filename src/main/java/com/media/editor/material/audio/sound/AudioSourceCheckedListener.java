package com.media.editor.material.audio.sound;

import android.widget.RadioGroup;

import com.media.editor.R;

/**
 * Switches between the online and the local sound lists as the source radio group changes.
 */
class AudioSourceCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final SoundDialogFragment fragment;

    AudioSourceCheckedListener(SoundDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_audio_btn_online) {
            fragment.showOnlineView();
        } else if (checkedId == R.id.rb_audio_btn_local) {
            fragment.showLocalView();
        }
    }
}
