/*
 * Click handler that passes a timeline share tap to the red packet listener. It leaves the dialog
 * open.
 */
package com.media.editor.helper;

import android.view.View;

/**
 * The red packet dialog's WeChat timeline share button.
 */
final class RedPacketTimelineClickListener implements View.OnClickListener {
    final AlertDialogHelper.RedPacketListener listener;

    RedPacketTimelineClickListener(AlertDialogHelper.RedPacketListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With a null listener the tap does nothing.
        if (listener != null) {
            listener.onShareTimeline();
        }
    }
}
