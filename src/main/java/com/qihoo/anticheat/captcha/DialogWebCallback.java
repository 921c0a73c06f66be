/*
 * Turns events from the captcha page into actions on one CaptchaDialog. onVerify and onCancel
 * report a status number as onResult's first argument, then release the WebView, clear the shared
 * handler's pending tasks and drop the listener so later events go unreported. onError reports
 * failure -32, and the remaining methods update the token or the visible views.
 */
package com.qihoo.anticheat.captcha;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.anticheat.captcha.web.WebViewCallbacks;

import org.json.JSONObject;

/**
 * @brief 验证时Webcallback类
 */
final class DialogWebCallback implements WebViewCallbacks.WebViewListener {

    final CaptchaDialog dialog;

    DialogWebCallback(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void closePopView() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onVerify(String data) {
        if (this.dialog.listener == null) {
            return;
        }
        // An empty validate string reports status 0 and returns early, leaving the WebView,
        // listener and timeout in place.
        if (TextUtils.isEmpty(data)) {
            this.dialog.listener.onResult(0, data);
            return;
        }
        // A non-empty string reports status 1 with the string as the second argument.
        this.dialog.listener.onResult(1, data);
        if (this.dialog.webView != null) {//获取验证结果成功之后即销毁webview
            this.dialog.webView.release();
            this.dialog.webView = null;
        }
        if (CaptchaDialog.handler != null) {
            // Passing null removes every pending task on the static handler, including the
            // TimeoutTask.
            CaptchaDialog.handler.removeCallbacksAndMessages(null);
        }
        if (this.dialog.listener != null) {
            this.dialog.listener = null;
        }
    }


    @Override
    public final void onCancel() {
        // Cancel reports status 4 with no data, before the teardown below.
        if (this.dialog.listener != null) {
            //取消
            this.dialog.listener.onResult(4, null);
        }
        if (this.dialog.webView != null) {
            this.dialog.webView.release();
            this.dialog.webView = null;
        }
        if (CaptchaDialog.handler != null) {
            CaptchaDialog.handler.removeCallbacksAndMessages(null);
        }
        if (this.dialog.listener != null) {
            this.dialog.listener = null;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onTokenReceived(String result) {
        this.dialog.verifyToken = result;
    }

    @Override
    public final void hideLoading() {
        if (this.dialog.webViewContainer != null) {
            if (this.dialog.webViewContainer.getVisibility() != View.VISIBLE) {
                this.dialog.webViewContainer.setVisibility(View.VISIBLE);
            }
        }
        if (this.dialog.loadingLayout != null) {
            this.dialog.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(String json) {
        String error = "验证失败";
        // If json does not parse, the default message stays; otherwise it becomes "error:" plus
        // errno, so {"errno":5} gives "error:5".
        try {
            JSONObject jsonObject = new JSONObject(json);
            error = "error:" + jsonObject.optString("errno");
        } catch (Throwable e) {

        }
        if (this.dialog.listener != null) {
            this.dialog.listener.onFailure(-32, error);
        }
    }

}
