/*
 * Exposes native calls to a WebView page: each @JavascriptInterface method hands its call, plus
 * the page's string argument when there is one, to the same DefaultJsCallback. The object holds
 * nothing but that callback.
 */
package com.media.editor.util;

import android.webkit.JavascriptInterface;

/**
 * The "nativeApi" object a WebView exposes to its page: each call goes to the JS callback.
 */
public class WebViewUtils {
    /**
     * Must be non-null, because every bridge method calls it directly.
     */
    private final DefaultJsCallback callback;

    public WebViewUtils(DefaultJsCallback callback) {
        this.callback = callback;
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread, so any
     * callback work that touches views has to be posted to the main thread.
     */
    @JavascriptInterface
    public void getUserInfo() {
        callback.getUserInfo();
    }

    @JavascriptInterface
    public void backToNative(String data) {
        // The data arrives as whatever string the page passed, unparsed.
        callback.backToNative(data);
    }

    @JavascriptInterface
    public void contentShare(String data) {
        callback.contentShare(data);
    }

    @JavascriptInterface
    public void action(String data) {
        callback.action(data);
    }

    @JavascriptInterface
    public void run(String data) {
        callback.run(data);
    }

    @JavascriptInterface
    public void share(String data) {
        callback.share(data);
    }

    @JavascriptInterface
    public void creatVideo(String data) {
        callback.creatVideo(data);
    }

    @JavascriptInterface
    public void shareContent(String data) {
        callback.shareContent(data);
    }

    @JavascriptInterface
    public void getflag(String data) {
        callback.getflag(data);
    }

    @JavascriptInterface
    public void getAudio(String data) {
        callback.getAudio(data);
    }

    @JavascriptInterface
    public void setIsShowEditOperation(String data) {
        callback.setIsShowEditOperation(data);
    }

    @JavascriptInterface
    public void shareWeiboInfoToJava(String data) {
        callback.shareWeiboInfoToJava(data);
    }

    @JavascriptInterface
    public void shop_copy(String data) {
        callback.shop_copy(data);
    }
}
