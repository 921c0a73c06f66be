/*
 * Handles EditorHelper's main waiting dialog, mProgressDialog, on the looper thread made by
 * ChildThreadDialogTask: message 1 hides and dismisses it, and any other value shows or creates
 * it. The field is shared with DialogMessageHandler, so whichever handler is installed works on
 * the same dialog.
 */
package com.media.editor.helper;

import android.os.Handler;
import android.os.Message;

import common.logger.Logger2;

class ChildDialogHandler extends Handler {
    final ChildThreadDialogTask owner;

    ChildDialogHandler(ChildThreadDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Logger2.f("ProgressDialogHelper", "111hide DialogInChildThread");
            if (owner.owner.mProgressDialog != null) {
                Logger2.f("ProgressDialogHelper", "1112hide DialogInChildThread");
                // The reference is nulled after dismissal, even if dismiss throws, so the next
                // show creates a new dialog instead of reusing it.
                if (owner.owner.mProgressDialog != null && owner.activity != null && !owner.activity.isFinishing()) {
                    try {
                        owner.owner.mProgressDialog.hide();
                        owner.owner.mProgressDialog.dismiss();
                        owner.owner.mProgressDialog = null;
                    } catch (Exception e) {
                        owner.owner.mProgressDialog = null;
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Logger2.f("ProgressDialogHelper", "111showDialogInChildThread start");
            if (owner.owner.mProgressDialog != null) {
                owner.owner.mProgressDialog.show();
            } else {
                owner.owner.mProgressDialog = EditorHelper.createDialog(owner.activity);
            }
        }
    }
}
