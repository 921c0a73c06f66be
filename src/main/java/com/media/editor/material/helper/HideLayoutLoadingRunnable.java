/*
 * Clears the loading state of the PageStateLayout held by ActivationCodeCallback; a null layout is
 * skipped, since a request may be made without one.
 */
package com.media.editor.material.helper;

class HideLayoutLoadingRunnable implements Runnable {
    final ActivationCodeCallback owner;

    HideLayoutLoadingRunnable(ActivationCodeCallback activationCodeCallback) {
        this.owner = activationCodeCallback;
    }

    @Override
    public void run() {
        if (this.owner.layout != null) {
            this.owner.layout.hideLoading();
        }
    }
}
