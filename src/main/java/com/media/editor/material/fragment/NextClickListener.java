/*
 * Starts publishing the video through the share dialog when the next button is tapped.
 */
package com.media.editor.material.fragment;

import android.view.View;

/**
 * The next button publishes the video.
 */
class NextClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    NextClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.publishVideo();
    }
}
