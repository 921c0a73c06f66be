package com.qihoo360.accounts.ui.base.d;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page telling that a phone is bound to several accounts, as MultiBindPresenter drives it.
 */
public interface MultiBindView {
    boolean isProtocolChecked();

    void setContinueListener(CaptchaRefreshCallback callback);

    void setPromptContent(String content);
}
