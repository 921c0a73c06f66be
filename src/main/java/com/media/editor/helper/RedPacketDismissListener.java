/*
 * Dismiss listener for the red-packet empty alert. It logs and reports onCancel, and because it
 * runs on every dismissal, onCancel fires however the dialog was closed.
 */
package com.media.editor.helper;

import android.content.DialogInterface;

import common.logger.Logger2;

final class RedPacketDismissListener implements DialogInterface.OnDismissListener {
    final AlertDialogHelper.RedPacketListener listener;

    RedPacketDismissListener(AlertDialogHelper.RedPacketListener redPacketListener) {
        this.listener = redPacketListener;
    }

    public void onDismiss(DialogInterface dialog) {
        Logger2.f("AlertDialogHelper", "showRedPacketEmptyAlert onDismiss");
        AlertDialogHelper.RedPacketListener redPacketListener = this.listener;
        if (redPacketListener != null) {
            redPacketListener.onCancel();
        }
    }
}
