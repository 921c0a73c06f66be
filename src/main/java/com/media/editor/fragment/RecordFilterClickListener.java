package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the filter panel, closing the beauty or subtitle panel first.
 */
class RecordFilterClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordFilterClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissBeautyDialogIfVisible();
        fragment.dismissSubtitleDialogIfVisible();
        fragment.showLutDialog();
    }
}
