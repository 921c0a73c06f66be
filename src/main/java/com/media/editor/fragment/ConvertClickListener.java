package com.media.editor.fragment;

import android.view.View;

/**
 * Switches between the front and back camera; not while recording.
 */
class ConvertClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    ConvertClickListener(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.mIsRecording) {
            fragment.cameraView.switchCamera();
        }
    }
}
