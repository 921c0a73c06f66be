/*
 * Acts as the log listener for the page bridge. It wraps each message in a ShowMessageTask and
 * posts it to the AppUtils2 handler, and that task later writes the message into showText.
 */
package com.qihoo.minigame.sdk.webview.test;

import com.qihoo.minigame.sdk.listener.LogPrintListener;
import com.qihoo.minigame.sdk.util.AppUtils2;

// 把网页回调的消息转到主线程显示
class JsBridgeForwarder implements LogPrintListener {

    final H5TestWebViewActivity activity;

    JsBridgeForwarder(H5TestWebViewActivity testWebViewActivity) {
        activity = testWebViewActivity;
    }

    @Override
    public void print(String msg) {
        AppUtils2.getHandler()
                .post(
                        new ShowMessageTask(this, msg));
    }
}
