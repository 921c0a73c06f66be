/*
 * Delivers a failure code and message to the helper's ActivationCodeListener; the listener field
 * is read when run executes, and a null listener makes the run do nothing.
 */
package com.media.editor.material.helper;

class DispatchFailureRunnable implements Runnable {
    final VipActivationCodeHelper owner;
    final int code;
    final String errMsg;

    DispatchFailureRunnable(VipActivationCodeHelper vipActivationCodeHelper, int i, String str) {
        this.owner = vipActivationCodeHelper;
        this.code = i;
        this.errMsg = str;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onFailure(this.code, this.errMsg);
        }
    }
}
