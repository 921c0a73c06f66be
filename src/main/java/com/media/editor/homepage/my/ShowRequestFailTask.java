/*
 * Shows the request-failure toast on the UI thread, after PositionRequestCallback reports a
 * failure.
 */
package com.media.editor.homepage.my;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class ShowRequestFailTask implements Runnable {

    final PositionRequestCallback callback;

    ShowRequestFailTask(PositionRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.notify_fail));
    }
}
