package com.media.editor.dialog;

import android.view.View;

/** "Overwrite" in the share list's existing-file prompt: downloads over the file and closes. */
class CoverCancelListener implements View.OnClickListener {
    final ShareListDialog dialog;
    final String path;

    CoverCancelListener(ShareListDialog dialog, String path) {
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        if (dialog.commonBottomDialogUtil != null) {
            dialog.commonBottomDialogUtil.dismissDialog();
        }
        dialog.downloadVideo(dialog.video, path);
        dialog.dismiss();
    }
}
