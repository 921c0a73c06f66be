package com.media.editor.fragment;

import android.view.View;

/**
 * Cancels the clip being recorded: the recording stops and the clip is dropped.
 */
class RecordCancelClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordCancelClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mIsRecording) {
            fragment.requestStopRecording();
        }
    }
}
