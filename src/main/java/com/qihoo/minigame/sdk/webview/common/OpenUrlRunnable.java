/*
 * Opens a URL asked for by the page when run, passing the helper's context, the URL and the device
 * string to GameInsideInvoke.openUrl unchanged.
 */
package com.qihoo.minigame.sdk.webview.common;

import com.qihoo.minigame.sdk.GameInsideInvoke;

class OpenUrlRunnable implements Runnable {
    final FromWebJSHandlerHelper helper;
    final String url;
    final String device;

    OpenUrlRunnable(final FromWebJSHandlerHelper helper, final String url, final String device) {
        this.helper = helper;
        this.url = url;
        this.device = device;
    }

    @Override
    public void run() {
        GameInsideInvoke.openUrl(helper.mContext, this.url, this.device);
    }
}
