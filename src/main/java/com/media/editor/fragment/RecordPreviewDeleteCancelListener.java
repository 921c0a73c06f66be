/*
 * Cancel button of the delete dialog: it only dismisses deleteDialog, so the clip and the preview
 * stay as they are.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Keeps the clip: closes the delete question.
 */
class RecordPreviewDeleteCancelListener implements View.OnClickListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewDeleteCancelListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteDialog.dismiss();
    }
}
