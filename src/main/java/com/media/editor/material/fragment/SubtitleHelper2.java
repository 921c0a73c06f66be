/*
 * Share listener that shows a short toast with the share-success string on a result and with the
 * share-fail string on an error; the callbacks it does not override keep ShareListener's
 * behaviour.
 */
package com.media.editor.material.fragment;

import com.media.editor.R;
import com.media.editor.helper.ShareHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share panel's share result: success or failure is told to the user.
 */
class SubtitleHelper2 extends ShareHelper.ShareListener {

    SubtitleHelper2(FragmentDialogSharePublish dialog) {
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_success));
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable t) {
        // The error cause is neither shown nor logged.
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.share_fail));
    }
}
