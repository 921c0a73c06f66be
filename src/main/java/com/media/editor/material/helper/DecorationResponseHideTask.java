/*
 * Hides the callback's loading layout, if any, once a decoration list response arrives and before
 * the response is examined.
 */
package com.media.editor.material.helper;

class DecorationResponseHideTask implements Runnable {
    final DecorationListCallback owner;

    DecorationResponseHideTask(DecorationListCallback decorationListCallback) {
        this.owner = decorationListCallback;
    }

    @Override
    public void run() {
        if (this.owner.layout != null) {
            this.owner.layout.hideLoading();
        }
    }
}
