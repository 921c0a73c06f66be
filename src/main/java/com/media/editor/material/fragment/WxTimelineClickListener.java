package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.helper.UiMessages;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares to the WeChat timeline. Without WeChat the share is refused before anything is published.
 * Before the video is published (no share data yet) the platform is kept (code 2) and the video is
 * published first; the share follows once it is.
 */
class WxTimelineClickListener implements View.OnClickListener {
    final FragmentDialogSharePublish dialog;

    WxTimelineClickListener(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.getActivity() != null && !UMShareAPI.get(dialog.getActivity()).isInstall(dialog.getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)) {
            UiMessages.showShareFailAppNotInstalled(dialog.getActivity());
            return;
        }
        if (dialog.shareData == null) {
            dialog.pendingSharePlatform = 2;
            dialog.publishVideo();
            return;
        }
        dialog.checkInstallAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
