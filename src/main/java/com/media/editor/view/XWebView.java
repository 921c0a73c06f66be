/*
 * A WebView that, in every constructor, disables caching, enables JavaScript, and sends a fixed
 * mobile-browser user agent followed by the app's own agent. Page script reports results through a
 * "local_data" JavaScript bridge. Either an HTML page containing a marker text or a JSON response
 * with code 0 triggers the registered LoginSuccessListener.
 */
package com.media.editor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.BaseHttp;
import com.media.editor.upload.bo.CommonResponse;

public class XWebView extends WebView {


    public XWebView(Context context) {
        super(context);
        init();
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptEnabled(true);
        String orgUserAgent = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19" + " ";
        String userAgent = orgUserAgent + BaseHttp.getUserAgent();
        getSettings().setUserAgentString(userAgent);
        // Page JavaScript reaches JsBridge under the name local_data.
        addJavascriptInterface(new JsBridge(), "local_data");
        // Setting any WebViewClient keeps link loads inside this view; the empty onPageFinished
        // adds nothing beyond that.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    private LoginSuccessListener loginListener;

    public void setOnLoginSuccessListener(LoginSuccessListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface LoginSuccessListener {
        void onLoginSuccess();
    }


    class JsBridge {

        /**
         * Called from page script on a WebView background thread, not the UI thread. A
         * setOnLoginSuccessListener call must come first. The result is always 0. Input containing
         * "<div" is treated as HTML and checked for the marker text; any other input is parsed as
         * a CommonResponse.
         */
        @JavascriptInterface
        public int onPageResult(String response) {
            if (response.contains("<div")) {
                if (response.contains("返回快剪辑")) {
                    loginListener.onLoginSuccess();
                }
            } else {
                CommonResponse dataBean = JSON.parseObject(response, CommonResponse.class);
                if (dataBean != null && dataBean.code == 0) {
                    loginListener.onLoginSuccess();
                }
            }
            return 0;
        }
    }
}
