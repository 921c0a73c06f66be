/*
 * Each tap flips the grid button's selected state and shows the grid lines when it becomes
 * selected, otherwise removing them from the layout.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Shows or hides the grid lines over the camera.
 */
class GridClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    GridClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The button's selected flag is the only record of this state.
        final boolean show = !this.fragment.gridButton.isSelected();
        this.fragment.gridButton.setSelected(show);
        this.fragment.gridLineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
