package com.media.editor.fragment;

import com.media.editor.http.HttpCallback;

/**
 * The server's answer to the sign-in URL request of a platform: the URL is loaded in the web view.
 */
class LoginUrlCallback extends HttpCallback {
    final Fragment_Login fragment;

    LoginUrlCallback(Fragment_Login fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final String url) {
        if (fragment.webView == null || url == null) {
            return;
        }
        fragment.webView.post(new Runnable() {
            @Override
            public void run() {
                fragment.webView.loadUrl(url);
            }
        });
    }
}
