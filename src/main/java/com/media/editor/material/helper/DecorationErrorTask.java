/*
 * Reports onLoadFailed with the original code and message on the UI thread when no saved
 * decoration list file exists; it does nothing without a listener.
 */
package com.media.editor.material.helper;

class DecorationErrorTask implements Runnable {
    final DecorationHelper owner;
    final int code;
    final String errMsg;

    DecorationErrorTask(DecorationHelper decorationHelper, int code, String errMsg) {
        this.owner = decorationHelper;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onLoadFailed(this.code, this.errMsg);
        }
    }
}
