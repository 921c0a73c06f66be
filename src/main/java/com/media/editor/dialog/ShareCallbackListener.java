package com.media.editor.dialog;

import com.media.editor.R;
import com.media.editor.helper.ShareHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of a share started from the share list: a toast for success and for failure. */
class ShareCallbackListener extends ShareHelper.ShareListener {
    final ShareListDialog dialog;

    ShareCallbackListener(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_success));
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable t) {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
    }
}
