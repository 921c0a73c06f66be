/*
 * Handles the cancel button of the delete confirmation dialog: the tap only dismisses the dialog
 * it was built with, and nothing is deleted.
 */
package com.media.editor.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the delete confirmation and keeps the segments.
 */
class CancelClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;
    final Dialog dialog;

    CancelClickListener(final Fragment_Separate fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
