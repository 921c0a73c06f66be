/*
 * Runs an ad command from the web page by its event type: "showAd" goes to the helper's showAd and
 * "destroyAd" to destroyAd, both with the same ad info, and any other type does nothing.
 */
package com.qihoo.minigame.sdk.webview.common;

import com.qihoo.minigame.sdk.bean.AdvertInfo;

class AdEventFromWebRunnable implements Runnable {
    final AdvertInfo advertInfo;
    final String eventType;
    final FromWebJSHandlerHelper helper;

    AdEventFromWebRunnable(final FromWebJSHandlerHelper helper, final String eventType, final AdvertInfo advertInfo) {
        this.helper = helper;
        this.eventType = eventType;
        this.advertInfo = advertInfo;
    }

    @Override
    public void run() {
        if (this.eventType.equals("showAd")) {
            this.helper.showAd(this.advertInfo);
            return;
        }
        if (this.eventType.equals("destroyAd")) {
            this.helper.destroyAd(this.advertInfo);
        }
    }
}
