/*
 * Forwards every tap to playRecording on the RecordView it was given at construction.
 */
package com.media.editor.material.audio.record;

import android.view.View;

/**
 * Plays the last recording.
 */
class PlayClick implements View.OnClickListener {
    final RecordView view;

    PlayClick(RecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.playRecording();
    }
}
