package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the filter panel in place of the beauty panel.
 */
class FilterClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    FilterClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.dismissBeautyDialogIfVisible();
        this.fragment.showLutDialog();
    }
}
