package com.qihoo.minigame.sdk.webview.common;

import android.app.Activity;
import android.view.Window;

class KeepScreenOnRunnable implements Runnable {
    final boolean keepOn;
    final FromWebJSHandlerHelper helper;

    KeepScreenOnRunnable(final FromWebJSHandlerHelper helper, final boolean keepOn) {
        this.helper = helper;
        this.keepOn = keepOn;
    }

    @Override
    public void run() {
        final Window window = ((Activity) this.helper.mContext).getWindow();
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        if (this.keepOn) {
            window.addFlags(128);
            return;
        }
        window.clearFlags(128);
    }
}
