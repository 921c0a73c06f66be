package com.qihoo360.accounts.ui.base.contract;

import android.webkit.WebView;

/**
 * The page showing a web page under a title bar, as WebViewPresenter drives it.
 */
public interface WebViewContract {
    void goBack();

    boolean isBackDisabled();

    void showLoading();

    void resizeForInput();

    WebView getWebView();

    void onPageFinished();

    void setTitle(String title);
}
