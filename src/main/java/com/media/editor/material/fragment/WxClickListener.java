package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.helper.UiMessages;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares to WeChat. Without WeChat the share is refused before anything is published. Before the
 * video is published (no share data yet) the platform is kept (code 1) and the video is published
 * first; the share follows once it is.
 */
class WxClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    WxClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.getActivity() != null && !UMShareAPI.get(dialog.getActivity()).isInstall(dialog.getActivity(), SHARE_MEDIA.WEIXIN)) {
            UiMessages.showShareFailAppNotInstalled(dialog.getActivity());
            return;
        }
        if (dialog.shareData == null) {
            dialog.pendingSharePlatform = 1;
            dialog.publishVideo();
            return;
        }
        dialog.checkInstallAndShare(SHARE_MEDIA.WEIXIN);
    }
}
