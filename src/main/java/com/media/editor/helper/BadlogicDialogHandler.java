/*
 * Handles show and hide messages for EditorHelper's childDialog on the looper thread that
 * BadlogicDialogTask starts. Message 1 dismisses the dialog, and any other value shows or creates
 * it.
 */
package com.media.editor.helper;

import android.os.Message;

import common.logger.Logger2;

class BadlogicDialogHandler extends com.badlogic.utils.b_2 {
    final BadlogicDialogTask owner;

    BadlogicDialogHandler(BadlogicDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (owner.owner.childDialog != null) {
                // Dismissal is skipped when the activity is null or finishing. After it succeeds
                // or throws, the reference is cleared, so the next show builds a fresh dialog.
                if (owner.owner.childDialog != null && owner.activity != null && !owner.activity.isFinishing()) {
                    try {
                        owner.owner.childDialog.hide();
                        owner.owner.childDialog.dismiss();
                        owner.owner.childDialog = null;
                    } catch (Exception e) {
                        owner.owner.childDialog = null;
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Logger2.f("ProgressDialogHelper", "111showDialogInChildThread start");
            if (owner.owner.childDialog != null) {
                owner.owner.childDialog.show();
            } else {
                // createDialog already shows the new dialog, so no separate show call follows.
                owner.owner.childDialog = EditorHelper.createDialog(owner.activity);
            }
        }
    }
}
