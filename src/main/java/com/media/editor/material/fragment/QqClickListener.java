package com.media.editor.material.fragment;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares to QQ. Before the video is published (no share data yet) the platform is kept
 * (code 4) and the video is published first; the share follows once it is.
 */
class QqClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    QqClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.shareData == null) {
            dialog.pendingSharePlatform = 4;
            dialog.publishVideo();
            return;
        }
        dialog.checkInstallAndShare(SHARE_MEDIA.QQ);
    }
}
