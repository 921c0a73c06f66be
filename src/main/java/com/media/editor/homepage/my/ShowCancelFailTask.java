/*
 * Shows the cancel-follow failure toast. FollowRequestCallback.onFailure queues it on the UI
 * thread.
 */
package com.media.editor.homepage.my;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class ShowCancelFailTask implements Runnable {

    final FollowRequestCallback callback;

    ShowCancelFailTask(FollowRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.cancel_notify_fail));
    }
}
