/*
 * Shows the debug reward toast when run; AdLoadCallback.onReward posts it with a 1000 ms delay.
 */
package com.qihoo.minigame.sdk.webview.common;

import com.qihoo.minigame.sdk.widget.ToastHelper;

class DelayedRewardToast implements Runnable {
    final AdLoadCallback callback;

    DelayedRewardToast(final AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.showToast("onReward:广告激励");
    }
}
