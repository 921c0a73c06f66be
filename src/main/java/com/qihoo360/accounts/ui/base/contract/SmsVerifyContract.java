package com.qihoo360.accounts.ui.base.contract;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page where the SMS code is typed, as SmsVerifyPresenter drives it.
 */
public interface SmsVerifyContract {

    /** Starts the page's wait for the code just sent. */
    void initView();

    /** Fills the code read from the incoming SMS. */
    void fillInput(String code);

    String getInputCode();

    void clearInput();

    /** The send-again control asks for a new code. */
    void setRefreshListener(CaptchaRefreshCallback callback);

    /** The login button submits the typed code. */
    void setBackAction(CaptchaRefreshCallback callback);
}
