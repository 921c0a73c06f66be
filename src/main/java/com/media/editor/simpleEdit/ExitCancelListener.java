/*
 * Multi joint counterpart of the dismiss handler: the bottom dialog is closed and, unlike the
 * confirm handler, releaseOnBack is never called.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Closes the exit dialog and stays.
 */
class ExitCancelListener implements View.OnClickListener {
    final Fragment_MultiJoint fragment;

    ExitCancelListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.commonBottomDialogUtil.dismiss();
    }
}
