package com.media.editor.dialog;

import android.content.DialogInterface;

/** Cancelling the share list closes it the same way as dismiss, which also stops the tip. */
class DismissCancelListener implements DialogInterface.OnCancelListener {
    final ShareListDialog dialog;

    DismissCancelListener(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        dialog.dismiss();
    }
}
