/*
 * Delete button of the preview: the click only calls showDeleteDialog and holds no state of its
 * own.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Asks before deleting the clip.
 */
class RecordPreviewDeleteListener implements View.OnClickListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewDeleteListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDeleteDialog();
    }
}
