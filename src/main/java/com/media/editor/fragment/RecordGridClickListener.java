/*
 * Flips the grid button's selected state and sets the grid lines' visibility from it.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Shows or hides the grid lines over the preview.
 */
class RecordGridClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordGridClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button's selected state is the only record of whether the grid is shown. The
        // visibility of the grid lines is derived from it.
        boolean show = !fragment.gridButton.isSelected();
        fragment.gridButton.setSelected(show);
        fragment.gridLineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
