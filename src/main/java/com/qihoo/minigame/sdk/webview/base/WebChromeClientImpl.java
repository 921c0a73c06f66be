/*
 * Each callback runs WebChromeClient's default first, then hands the value to the
 * BaseAbstractWebFragmentForGameUnion owner.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page's load progress and title to the fragment.
 */
class WebChromeClientImpl extends WebChromeClient {
    final BaseAbstractWebFragmentForGameUnion owner;

    WebChromeClientImpl(BaseAbstractWebFragmentForGameUnion owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // newProgress runs from 0 to 100, and the owner gets every step, not only completion.
        owner.onWebProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Despite its name, getWebViewTitle is the owner's receiver for the page title.
        owner.getWebViewTitle(title);
    }
}
