/*
 * Forwards every tap to stopRecording on the RecordView it was given at construction, which is the
 * same call CloseClick makes after pausing.
 */
package com.media.editor.material.audio.record;

import android.view.View;

/**
 * Stops playing the recording.
 */
class StopClick implements View.OnClickListener {
    final RecordView view;

    StopClick(RecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.stopRecording();
    }
}
