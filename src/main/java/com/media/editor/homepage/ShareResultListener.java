/*
 * Reports the end of a production share through the share library's listener: a long toast on
 * success, a long toast with the error text on failure, and nothing on start or cancel.
 */
package com.media.editor.homepage;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of sharing a production: a toast for success and for failure. */
class ShareResultListener implements UMShareListener {
    final MyProductionAdapter adapter;

    ShareResultListener(MyProductionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_success));
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        // The throwable's message is appended to the failure text only when both the throwable and
        // its message are non-null; otherwise an empty string is added.
        ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.share_fail)
                + (throwable == null || throwable.getMessage() == null ? "" : throwable.getMessage()));
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
    }
}
