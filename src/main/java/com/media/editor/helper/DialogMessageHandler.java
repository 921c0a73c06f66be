/*
 * Handles mProgressDialog on the looper thread from DialogHandlerThread. Message 1 dismisses the
 * dialog, and any other value shows the existing one or creates it.
 */
package com.media.editor.helper;

import android.os.Handler;
import android.os.Message;

import common.logger.Logger2;

class DialogMessageHandler extends Handler {
    final DialogHandlerThread owner;

    DialogMessageHandler(DialogHandlerThread owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Logger2.f("ProgressDialogHelper", "hide DialogInChildThread");
            if (owner.owner.mProgressDialog != null) {
                // Nothing is done if the activity is null or finishing. Unlike ChildDialogHandler,
                // this keeps the reference after dismiss, so the next show message re-shows the
                // same dialog.
                if (owner.owner.mProgressDialog != null && owner.activity != null && !owner.activity.isFinishing()) {
                    owner.owner.mProgressDialog.dismiss();
                }
            }
        } else {
            Logger2.f("ProgressDialogHelper", "showDialogInChildThread start");
            if (owner.owner.mProgressDialog != null) {
                owner.owner.mProgressDialog.show();
            } else {
                owner.owner.mProgressDialog = EditorHelper.createDialog(owner.activity);
            }
        }
    }
}
