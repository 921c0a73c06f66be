/*
 * Runs on the UI thread after a parse. When the helper's dataList is non-null, it hides the
 * loading view if there is one and passes the list to the listener's onSuccess.
 */
package com.media.editor.material.helper;

class DataReadyRunnable implements Runnable {
    final LightEffectCallback handler;

    DataReadyRunnable(LightEffectCallback handler) {
        this.handler = handler;
    }

    public void run() {
        if (handler.helper.dataList != null) {
            if (handler.layout != null) {
                handler.layout.hideLoading();
            }
            if (handler.helper.listener != null) {
                handler.helper.listener.onSuccess(handler.helper.dataList);
            }
        }
    }
}
