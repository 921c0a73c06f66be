package com.media.editor.material.fragment;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares to WeChat. Before the video is published (no share data yet) the platform is kept
 * (code 1) and the video is published first; the share follows once it is.
 */
class WxClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    WxClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.shareData == null) {
            dialog.pendingSharePlatform = 1;
            dialog.publishVideo();
            return;
        }
        dialog.checkInstallAndShare(SHARE_MEDIA.WEIXIN);
    }
}
