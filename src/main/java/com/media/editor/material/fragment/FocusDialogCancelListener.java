package com.media.editor.material.fragment;

import android.view.View;

/**
 * Cancel: the values passed in are reported again, so the preview reverts, and the dialog closes.
 */
class FocusDialogCancelListener implements View.OnClickListener {
    final FragmentDialogFocusChange dialog;

    FocusDialogCancelListener(FragmentDialogFocusChange dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.focusChangeListener != null) {
            dialog.focusChangeListener.onFocusChanged(dialog.originalFocusType, dialog.originalFocusIntensity);
        }
        dialog.dismiss();
    }
}
