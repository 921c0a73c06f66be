package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the beauty panel in place of the filter panel.
 */
class BeautyClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    BeautyClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.dismissLutDialogIfVisible();
        this.fragment.showBeautyDialog();
    }
}
