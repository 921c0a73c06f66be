/*
 * Forwards every tap to startTimer on the RecordView it was given at construction; this class does
 * nothing else.
 */
package com.media.editor.material.audio.record;

import android.view.View;

/**
 * Record button: counts down, then records.
 */
class RecordClick implements View.OnClickListener {
    final RecordView view;

    RecordClick(RecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.startTimer();
    }
}
