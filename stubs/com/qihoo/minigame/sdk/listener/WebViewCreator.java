// Stand-in for the mini-game SDK's WebViewCreator (com.qihoo.minigame.sdk.listener): a host hook
// given each new web view and its activity.
package com.qihoo.minigame.sdk.listener;

import android.app.Activity;
import android.webkit.WebView;

public interface WebViewCreator {

    Activity getActivity();

    void setActivity(Activity activity);

    WebView getWebView();

    void setWebView(WebView webView);

    /** Runs the host's set-up on the web view set last. */
    void onMethods();
}
