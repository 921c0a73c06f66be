/*
 * Does the same work as HideLayoutLoadingRunnable for the failure path of ActivationCodeCallback:
 * it hides the layout's loading state unless the layout is null.
 */
package com.media.editor.material.helper;

class HideLayoutLoadingRunnable2 implements Runnable {
    final ActivationCodeCallback owner;

    HideLayoutLoadingRunnable2(ActivationCodeCallback activationCodeCallback) {
        this.owner = activationCodeCallback;
    }

    @Override
    public void run() {
        if (this.owner.layout != null) {
            this.owner.layout.hideLoading();
        }
    }
}
