package com.media.editor.material.fragment;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares to Weibo. Before the video is published (no share data yet) the platform is kept
 * (code 3) and the video is published first; the share follows once it is.
 */
class WeiboClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    WeiboClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.shareData == null) {
            dialog.pendingSharePlatform = 3;
            dialog.publishVideo();
            return;
        }
        dialog.checkInstallAndShare(SHARE_MEDIA.SINA);
    }
}
