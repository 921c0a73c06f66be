/*
 * Confirm button of the delete dialog: dismisses it, asks the host record screen to remove the
 * clip, then pops the preview.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Deletes the clip from the recording and leaves the preview.
 */
class RecordPreviewDeleteConfirmListener implements View.OnClickListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewDeleteConfirmListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteDialog.dismiss();
        // Only a Fragment_Record host gets removeClip; with any other host the preview still
        // closes.
        if (fragment.hostFragment instanceof Fragment_Record) {
            ((Fragment_Record) fragment.hostFragment).removeClip(fragment.recordInfo);
        }
        FragmentNavigator.pop(fragment);
    }
}
