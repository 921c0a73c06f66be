/*
 * Runnable that setPageFinished posts with a delay to hide the given activity's loading overlay.
 */
package com.qihoo.minigame.sdk.webview.game;

class LoadingHideTask implements Runnable {

    final GameWebViewActivity activity;

    LoadingHideTask(GameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }
}
