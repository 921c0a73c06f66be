/*
 * Carries a failure code and message into AnimHelper's callback when run. The callback is
 * null-checked at run time, so a callback cleared after posting gets no call.
 */
package com.media.editor.material.helper;

class FailureCallbackRunnable implements Runnable {
    final int code;
    final String errMsg;
    final AnimHelper owner;

    FailureCallbackRunnable(AnimHelper outer, int code, String errMsg) {
        owner = outer;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailure(code, errMsg);
        }
    }
}
