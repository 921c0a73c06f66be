package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Closes the exit dialog and leaves the editor.
 */
class ConfirmDismissClickListener implements View.OnClickListener {
    /**
     * Uses the fragment's commonBottomDialogUtil and releaseEditor, so both must be ready when the
     * dialog's button is clicked.
     */
    final Fragment_SplitScreen fragment;

    ConfirmDismissClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.commonBottomDialogUtil.dismiss();
        this.fragment.releaseEditor();
    }
}
