/*
 * Callback fired on a refresh click; the implementations here each re-run one presenter request.
 */
package com.qihoo360.accounts.ui.base.presenter;

public interface CaptchaRefreshCallback {

    public void onRefreshClick();
}
