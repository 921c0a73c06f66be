/*
 * Turns the keep-screen-on window flag on or off for the helper's screen when run; the helper's
 * context must be an Activity, or the cast throws ClassCastException.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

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
        if (this.keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
