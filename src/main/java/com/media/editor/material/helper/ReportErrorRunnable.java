/*
 * Posted by notifyResult when the cached list file exists but is empty. It passes the stored code
 * and message to the listener's onFailure if a listener is set.
 */
package com.media.editor.material.helper;

class ReportErrorRunnable implements Runnable {
    final LightEffectDownloadHelper helper;
    final int code;
    final String errMsg;

    ReportErrorRunnable(LightEffectDownloadHelper helper,int code, String errMsg) {
        this.helper = helper;
        this.code = code;
        this.errMsg = errMsg;
    }

    public void run() {
        if (helper.listener != null) {
            helper.listener.onFailure(code, errMsg);
        }
    }
}
