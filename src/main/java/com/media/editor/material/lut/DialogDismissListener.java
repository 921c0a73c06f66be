/*
 * When the dialog is dismissed, calls release and then dismiss on the LUT fragment, the same pair
 * the confirm listener uses when no fromType is set.
 */
package com.media.editor.material.lut;

import android.content.DialogInterface;

/**
 * Dialog dismiss listener
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final LutDialogFragment fragment;

    DialogDismissListener(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.release();
        fragment.dismiss();
    }
}
