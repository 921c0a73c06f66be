package com.qihoo360.accounts.ui.base.presenter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The page changing the password with a code sent by email, as ModifyPwdEmailPresenter drives it.
 */
public interface ModifyPwdEmailView {
    void showCaptcha(Bitmap bitmap, CaptchaRefreshCallback callback);

    boolean isTitleBarHidden();

    /** The email typed. */
    String getEmailInput();

    String getCaptchaInput();

    /** The code sent to the email. */
    String getVerifyCode();

    boolean isCaptchaVisible();

    void clearVerifyInput();

    /** The new password typed. */
    String getMobileInput();

    /** Whether the page was given the email the code goes to. */
    Boolean hasVerifyEmail();

    void setVerifyCallback(CaptchaRefreshCallback callback);

    void setResetEnabled(Boolean enabled);

    void setResetListener(CaptchaRefreshCallback callback);

    void setOnTitleBarBackClickListener(View.OnClickListener listener);

    void setMaskedEmail(String maskedEmail);
}
