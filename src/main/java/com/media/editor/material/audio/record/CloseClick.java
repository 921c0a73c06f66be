package com.media.editor.material.audio.record;

import android.view.View;

/**
 * Close button: releases the recorder and player and hides the record view.
 */
class CloseClick implements View.OnClickListener {
    final RecordView view;

    CloseClick(RecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.pauseRecording();
        view.stopRecording();
        view.setVisibility(View.GONE);
    }
}
