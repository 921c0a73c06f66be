package com.media.editor.fragment;

import android.view.View;

/**
 * After a segment has stopped, offers preview, finish and delete of the recorded segments.
 */
class ControlsRestoreTask implements Runnable {
    final Fragment_Separate fragment;

    ControlsRestoreTask(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.previewButton.setVisibility(View.VISIBLE);
        this.fragment.finishButton.setVisibility(View.VISIBLE);
        this.fragment.deleteButton.setVisibility(View.VISIBLE);
    }
}
