package com.media.editor.material.fragment;

import android.view.View;

/**
 * Publishes the video to the app's own platform.
 */
class KjjClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    KjjClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.uploadToFeed();
    }
}
