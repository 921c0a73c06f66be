package com.media.editor.material.fragment;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares to QZone. Before the video is published (no share data yet) the platform is kept
 * (code 5) and the video is published first; the share follows once it is.
 */
class QzoneClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    QzoneClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.shareData == null) {
            dialog.pendingSharePlatform = 5;
            dialog.publishVideo();
            return;
        }
        dialog.checkInstallAndShare(SHARE_MEDIA.QZONE);
    }
}
