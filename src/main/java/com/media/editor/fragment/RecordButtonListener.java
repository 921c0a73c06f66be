package com.media.editor.fragment;

import android.view.View;

/**
 * Record button: starts (after the countdown when enabled) or stops a segment.
 */
class RecordButtonListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    RecordButtonListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.onRecordButtonClick();
    }
}
