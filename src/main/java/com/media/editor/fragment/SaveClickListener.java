package com.media.editor.fragment;

import android.view.View;

/**
 * Save: on the combined split-screen preview the take is exported with its filter; on the audio
 * extract preview the audio is saved under its edited name.
 */
class SaveClickListener implements View.OnClickListener {
    final Fragment_Separate_Preview_Conbine fragment;
    final FragmentAudioExtractPreview audioPreview;

    SaveClickListener(Fragment_Separate_Preview_Conbine fragment) {
        this.fragment = fragment;
        this.audioPreview = null;
    }

    SaveClickListener(FragmentAudioExtractPreview audioPreview) {
        this.fragment = null;
        this.audioPreview = audioPreview;
    }

    @Override
    public void onClick(View view) {
        if (fragment != null) {
            fragment.save();
        } else {
            audioPreview.startSaveTimer();
        }
    }
}
