package com.media.editor.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the sign-in pages inside the login web view.
 */
class LoginWebViewClient extends WebViewClient {
    final Fragment_Login fragment;

    LoginWebViewClient(Fragment_Login fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
