/*
 * Forwards an error code and message to the EffectHelper listener's onFailure when run; it does
 * nothing if the listener is unset at that time.
 */
package com.media.editor.material.helper;

class FailureNotifyTask implements Runnable {
    final EffectHelper owner;
    final int code;
    final String errMsg;

    FailureNotifyTask(EffectHelper effectHelper, int code, String errMsg) {
        this.owner = effectHelper;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onFailure(this.code, this.errMsg);
        }
    }
}
