/*
 * Runnable posted to the UI thread that delivers a failure code and message to the helper's
 * listener, if one is set when it runs.
 */
package com.media.editor.material.helper;

class FailureNotifier implements Runnable {
    final VipProductExtHelper helper;
    final int code;
    final String errMsg;

    FailureNotifier(VipProductExtHelper helper, int code, String errMsg) {
        this.helper = helper;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        if (helper.callback != null) {
            helper.callback.onFailure(code, errMsg);
        }
    }
}
