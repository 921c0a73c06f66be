/*
 * Picks which resend call to make on the presenter when the refresh action fires, based on the
 * presenter's verifyMode; each branch makes at most one call and returns.
 */
package com.qihoo360.accounts.ui.base.presenter;

class CaptchaNextStepListener implements CaptchaRefreshCallback {
    final CaptchaVerifyPresenter presenter;

    CaptchaNextStepListener(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.presenter = captchaVerifyPresenter;
    }

    @Override
    public void onRefreshClick() {
        switch (this.presenter.verifyMode) {
            case LOGINSMS:
                this.presenter.sendSmsCode();
                return;
            // LOGINEMAIL makes no call, so the click does nothing in that mode.
            case LOGINEMAIL:
                return;
            case FINDPASSMS:
                this.presenter.verifyPhoneAndSend();
                return;
            case FINDPASEMAIL:
                this.presenter.sendEmailCodeAgain();
                return;
            case REGISTEREMAIL:
                this.presenter.resendEmailCode();
                return;
            case REGISTERSMS:
                this.presenter.resendSmsCode();
                return;
            // COMPLETESMS sends a voice code rather than another SMS.
            case COMPLETESMS:
                this.presenter.sendVoiceCode();
                return;
            case COMPLETEEMAIL:
                this.presenter.sendEmailCode();
                return;
            // Any mode not listed falls back to the SMS send, the same as LOGINSMS.
            default:
                this.presenter.sendSmsCode();
                return;
        }
    }
}
