package com.media.editor.fragment;

import android.view.View;

/**
 * Switches between the front and back camera; not while recording.
 */
class RecordFlipClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordFlipClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.mIsRecording) {
            fragment.effectView.switchCamera();
        }
    }
}
