/*
 * UMShareListener for the share page. Success and error each show a short toast from a string
 * resource; start and cancel show nothing.
 */
package com.media.editor.publish;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of a share from the share page: a toast for success and for failure. */
class ShareResultCallback implements UMShareListener {
    final FragmentSharePublish fragment;

    ShareResultCallback(FragmentSharePublish fragment) {
        this.fragment = fragment;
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
        // The platform and Throwable are not read, so every failure shows the same text.
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
