/*
 * Edit button of the preview: the click only calls showEditDialog on the fragment.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the clip's subtitle editor.
 */
class RecordPreviewEditListener implements View.OnClickListener {
    final Fragment_Record_Preview fragment;

    RecordPreviewEditListener(Fragment_Record_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showEditDialog();
    }
}
