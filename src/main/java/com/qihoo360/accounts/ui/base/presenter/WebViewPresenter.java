/*
 * Connects the view's WebView to two listeners that report page start, page finish and the page
 * title to the view, then starts the load.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.accounts.ui.base.contract.WebViewContract;

/**
 * Loads the page named by the "url" argument into the page's WebView and keeps the title bar's
 * loading mark and title in step with it.
 */
public class WebViewPresenter extends BasePresenter<WebViewContract> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url comes from the bundle given to onCreate; with no bundle, no WebView or an empty
        // url, nothing is set up and nothing loads.
        String url = savedInstanceState == null ? null : savedInstanceState.getString("url");
        WebView webView = view.getWebView();
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The listeners are set before loadUrl so the first page's events reach the view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String u, Bitmap favicon) {
                // These callbacks run after onCreate has returned, so each one checks view for
                // null first.
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView v, String u) {
                if (view != null) {
                    view.onPageFinished();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView v, String title) {
                // An empty title is ignored, so the title bar keeps what it already shows.
                if (view != null && !TextUtils.isEmpty(title)) {
                    view.setTitle(title);
                }
            }
        });
        webView.loadUrl(url);
    }
}
