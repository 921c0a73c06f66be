/*
 * Shows a short toast with the data_error_parse_fail string; ActivationCodeCallback posts it on
 * the UI thread when a reply fails to parse as a VipActivationCodeBean.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class ShowParseErrorToastRunnable implements Runnable {
    final ActivationCodeCallback owner;

    ShowParseErrorToastRunnable(ActivationCodeCallback activationCodeCallback) {
        this.owner = activationCodeCallback;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.data_error_parse_fail));
    }
}
