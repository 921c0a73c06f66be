/*
 * Hides the callback's loading view on the UI thread; does nothing when the layout is null.
 */
package com.media.editor.material.helper;

class HideLoadingRunnable implements Runnable {
    final LightEffectCallback handler;

    HideLoadingRunnable(LightEffectCallback handler) {
        this.handler = handler;
    }

    public void run() {
        if (handler.layout != null) {
            handler.layout.hideLoading();
        }
    }
}
