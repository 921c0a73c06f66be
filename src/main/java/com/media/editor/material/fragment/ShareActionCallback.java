/*
 * Share listener that answers a finished share with a short toast of the success string and a
 * failed share with the failure string, while a start or a cancel shows nothing.
 */
package com.media.editor.material.fragment;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Result of a web share from the share panel.
 */
class ShareActionCallback implements UMShareListener {

    ShareActionCallback(FragmentDialogSharePublish dialog) {
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_success));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The throwable is neither shown nor logged, so the user sees only the generic failure
        // text.
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
