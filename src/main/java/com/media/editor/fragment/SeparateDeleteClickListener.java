/*
 * Delete button of Fragment_Separate: the click only calls showDeleteConfirm, so no segment is
 * removed here.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Asks to confirm deleting a recorded segment.
 */
class SeparateDeleteClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;

    SeparateDeleteClickListener(final Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.showDeleteConfirm();
    }
}
