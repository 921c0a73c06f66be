/*
 * Installs a FromWebJSHandlerSystem as the JavaScript object qh on a WebView and forwards host
 * lifecycle calls, permission results and game settings to it. The constructor creates the
 * delegate, addJavascriptInterface registers it, and every other method is a null-guarded
 * pass-through to the same delegate.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.qihoo.minigame.sdk.listener.LogPrintListener;

@Keep
public class FromWebJSHandler {

    private Context mContext;
    private WebView mWebView;
    private FromWebJSHandlerSystem mFromWebJSHandlerSystem;

    /**
     * Kept private so instances are built only through the constructor that creates the delegate.
     */
    @SuppressWarnings("unused")
    private FromWebJSHandler() {

    }

    public FromWebJSHandler(Context context, WebView webView, LogPrintListener listener) {
        mContext = context;
        mWebView = webView;
        mFromWebJSHandlerSystem = new FromWebJSHandlerSystem(mContext, webView, listener);
    }

    /**
     * Call this before the page loads, because WebView exposes an injected object only to pages
     * loaded after it is registered. Does nothing without a WebView.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface() {
        if (mWebView == null) {
            return;
        }
        // Script must be enabled for the page to reach the injected object at all.
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (mFromWebJSHandlerSystem != null) {
            mWebView.addJavascriptInterface(mFromWebJSHandlerSystem, "qh");
        }
    }

    public void onPause() {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.onPause();
        }
    }

    public void onResume() {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.onResume();
        }
    }

    /**
     * Game key, name, extra data and start timestamp go to the delegate as given; no checks are
     * made here.
     */
    public void setExtGameKey(String extOpenGameKey) {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.setExtGameKey(extOpenGameKey);
        }
    }

    public void setExtGameName(String extOpenGameName) {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.setExtGameName(extOpenGameName);
        }
    }

    public void setGameExtraData(String gameExtraData) {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.setGameExtraData(gameExtraData);
        }
    }

    public void setStartGameTimestamp(String startGameTimestamp) {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.setStartGameTimestamp(startGameTimestamp);
        }
    }

    public void onCreate() {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.onCreate();
        }
    }

    /**
     * Permission results are forwarded unchanged, so the delegate sees the host's requestCode as
     * it was.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onDestroy() {
        if (mFromWebJSHandlerSystem != null) {
            mFromWebJSHandlerSystem.onDestroy();
        }
    }
}
