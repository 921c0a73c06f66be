package com.qihoo.anticheat.captcha.web;

/**
 * What the captcha page tells the app.
 */
public class WebViewCallbacks {

    public interface WebViewListener {
        void closePopView();

        /** The validate string; empty when the check failed. */
        void onVerify(String data);

        void onCancel();

        void onTokenReceived(String token);

        void hideLoading();

        /** A JSON text with the page's "errno". */
        void onError(String json);
    }
}
