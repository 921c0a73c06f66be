package com.media.editor.dialog;

import android.view.View;

/** Cancel in the share list's download prompt: the prompt closes, nothing is downloaded. */
class WifiCancelListener implements View.OnClickListener {
    final ShareListDialog dialog;

    WifiCancelListener(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.commonBottomDialogUtil != null) {
            dialog.commonBottomDialogUtil.dismissDialog();
        }
    }
}
