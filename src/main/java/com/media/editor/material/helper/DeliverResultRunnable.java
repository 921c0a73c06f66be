/*
 * Posted after the cached list is read. If parsing left dataList non-null, the listener gets
 * onSuccess with it; otherwise it gets onFailure with the stored code and message. With no
 * listener set, nothing is called.
 */
package com.media.editor.material.helper;

class DeliverResultRunnable implements Runnable {
    final LightEffectDownloadHelper helper;
    final int code;
    final String errMsg;

    DeliverResultRunnable(LightEffectDownloadHelper helper,int code, String errMsg) {
        this.helper = helper;
        this.code = code;
        this.errMsg = errMsg;
    }

    public void run() {
        if (helper.dataList != null) {
            if (helper.listener != null) {
                helper.listener.onSuccess(helper.dataList);
            }
        } else {
            if (helper.listener != null) {
                helper.listener.onFailure(code, errMsg);
            }
        }
    }
}
