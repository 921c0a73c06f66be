/*
 * Turns a dismissal of the red-packet alert into a cancel: each dismiss is logged, then the stored
 * callback's onCancel runs if one was given.
 */
package com.media.editor.helper;

import android.content.DialogInterface;

import common.logger.Logger2;

final class AlertDismissListener implements DialogInterface.OnDismissListener {
    final AlertDialogHelper.RedPacketListener callback;

    AlertDismissListener(AlertDialogHelper.RedPacketListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Logger2.f("AlertDialogHelper", "showRedPacketAlert onDismiss");
        if (callback != null) {
            callback.onCancel();
        }
    }
}
