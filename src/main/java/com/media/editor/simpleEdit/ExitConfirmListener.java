/*
 * Confirm button of the multi joint exit dialog, acting on the fragment's shared bottom dialog.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Closes the exit dialog and leaves the screen.
 */
class ExitConfirmListener implements View.OnClickListener {
    final Fragment_MultiJoint fragment;

    ExitConfirmListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The dialog is dismissed first, so it is already closed when the screen's back release
        // runs.
        this.fragment.commonBottomDialogUtil.dismiss();
        this.fragment.releaseOnBack();
    }
}
