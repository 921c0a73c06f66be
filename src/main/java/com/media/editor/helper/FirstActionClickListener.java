/*
 * Handler for the red-packet dialog's first action. It forwards the click to onShareWeChat when a
 * listener is set and leaves the dialog open.
 */
package com.media.editor.helper;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    final AlertDialogHelper.RedPacketListener listener;

    FirstActionClickListener(AlertDialogHelper.RedPacketListener redPacketListener) {
        this.listener = redPacketListener;
    }

    public void onClick(View v) {
        AlertDialogHelper.RedPacketListener redPacketListener = this.listener;
        if (redPacketListener != null) {
            redPacketListener.onShareWeChat();
        }
    }
}
