package com.qihoo360.accounts.ui.base.presenter;

/**
 * Sends a code again using the presenter's verifyMode; LOGINEMAIL does nothing and any other mode
 * sends an SMS.
 */
class CaptchaNextStepListener implements CaptchaRefreshCallback {
    final CaptchaVerifyPresenter this$0;

    CaptchaNextStepListener(CaptchaVerifyPresenter captchaVerifyPresenter) {
        this.this$0 = captchaVerifyPresenter;
    }

    @Override
    public void onRefreshClick() {
        switch (this.this$0.verifyMode) {
            case LOGINSMS:
                this.this$0.sendSmsCode();
                return;
            case LOGINEMAIL:
                return;
            case FINDPASSMS:
                this.this$0.verifyPhoneAndSend();
                return;
            case FINDPASEMAIL:
                this.this$0.sendEmailCodeAgain();
                return;
            case REGISTEREMAIL:
                this.this$0.resendEmailCode();
                return;
            case REGISTERSMS:
                this.this$0.resendSmsCode();
                return;
            // COMPLETESMS sends a voice code, not a text message.
            case COMPLETESMS:
                this.this$0.sendVoiceCode();
                return;
            case COMPLETEEMAIL:
                this.this$0.sendEmailCode();
                return;
            default:
                this.this$0.sendSmsCode();
                return;
        }
    }
}
