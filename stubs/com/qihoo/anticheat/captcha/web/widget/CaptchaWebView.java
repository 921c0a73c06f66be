/*
 * Stand-in for the captcha SDK's web view (CaptchaWebView), which shows the vendor's captcha page
 * from its server; that service cannot be had. loadPage shows nothing: the page is reported
 * loaded and the scripts run are kept, but no check is ever passed, so the dialog ends by its
 * own timeout as a failed check.
 */
package com.qihoo.anticheat.captcha.web.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qihoo.anticheat.captcha.web.WebViewCallbacks;

import java.util.ArrayList;
import java.util.List;

public class CaptchaWebView extends FrameLayout {

    /** Told when the page has loaded, so the SDK can inject its scripts. */
    public interface JsCallback {
        void onPageLoaded(String url);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> scripts = new ArrayList<String>();
    private WebViewCallbacks.WebViewListener listener;
    private JsCallback jsCallback;

    public CaptchaWebView(Context context, WebViewCallbacks.WebViewListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setJsCallback(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    public void loadPage(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (jsCallback != null) {
                    jsCallback.onPageLoaded(url);
                }
                if (listener != null) {
                    listener.hideLoading();
                }
            }
        });
    }

    public void runScript(String url, String script) {
        scripts.add(script);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        jsCallback = null;
        scripts.clear();
    }
}
