package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.PhoneCheckCallback;
import com.qihoo360.accounts.ui.base.util.ToastManager;

/**
 * Phone-check callback. onExists is treated the same as success, so the code is sent either way.
 */
class PhoneSendCallback implements PhoneCheckCallback {

    final CompleteUserInfoPhonePresenter presenter;

    PhoneSendCallback(CompleteUserInfoPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onExists() {
        onSuccess();
    }

    @Override
    public void onFailed(int errorType, int errno, String errMsg) {
        presenter.hideSmsLoading();
        // The raw errMsg is shown without ErrorMessages mapping.
        ToastManager.getInstance().showToast(presenter.activity, errMsg);
    }

    @Override
    public void onSuccess() {
        presenter.requestCaptchaCode();
    }
}
