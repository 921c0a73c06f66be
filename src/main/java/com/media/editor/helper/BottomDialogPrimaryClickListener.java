package com.media.editor.helper;

import android.view.View;

final class BottomDialogPrimaryClickListener implements View.OnClickListener {
    final AlertDialogHelper.ConfirmListener listener;

    BottomDialogPrimaryClickListener(AlertDialogHelper.ConfirmListener confirmListener) {
        this.listener = confirmListener;
    }

    /**
     * Dismisses the shared static bottom dialog, not a dialog of its own, then reports onCancel.
     */
    public void onClick(View v) {
        AlertDialogHelper.commonBottomDialogUtil.dismiss();
        AlertDialogHelper.ConfirmListener confirmListener = this.listener;
        if (confirmListener != null) {
            confirmListener.onCancel();
        }
    }
}
