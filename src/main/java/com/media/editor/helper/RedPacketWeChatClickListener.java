/*
 * Click handler that passes a WeChat share tap to the red packet listener. It does not dismiss
 * anything.
 */
package com.media.editor.helper;

import android.view.View;

/**
 * The red packet dialog's WeChat share button.
 */
final class RedPacketWeChatClickListener implements View.OnClickListener {
    final AlertDialogHelper.RedPacketListener listener;

    RedPacketWeChatClickListener(AlertDialogHelper.RedPacketListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null listener turns the click into a no-op.
        if (listener != null) {
            listener.onShareWeChat();
        }
    }
}
