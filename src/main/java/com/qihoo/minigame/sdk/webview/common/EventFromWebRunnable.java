/*
 * Dispatches a general request from the web page by event type: "setStorage", "getStorage" and
 * "getLocation" go to the helper method of the same name with the message, and any other type is
 * ignored. The equals calls need a non-null event type.
 */
package com.qihoo.minigame.sdk.webview.common;

import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;

class EventFromWebRunnable implements Runnable {
    final WebMsgCommonInfo info;
    final String eventType;
    final FromWebJSHandlerHelper helper;

    EventFromWebRunnable(final FromWebJSHandlerHelper helper, final String eventType, final WebMsgCommonInfo info) {
        this.helper = helper;
        this.eventType = eventType;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.eventType.equals("setStorage")) {
            this.helper.setStorage(this.info);
            return;
        }
        if (this.eventType.equals("getStorage")) {
            this.helper.getStorage(this.info);
            return;
        }
        if (this.eventType.equals("getLocation")) {
            this.helper.getLocation(this.info);
        }
    }
}
