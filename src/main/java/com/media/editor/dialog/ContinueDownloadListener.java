package com.media.editor.dialog;

import android.view.View;

/** "Download anyway" off Wi-Fi: the prompt closes and the download starts. */
class ContinueDownloadListener implements View.OnClickListener {
    final ShareListDialog dialog;

    ContinueDownloadListener(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.commonBottomDialogUtil != null) {
            dialog.commonBottomDialogUtil.dismissDialog();
        }
        dialog.downloadLocalVideo();
    }
}
