package com.qihoo360.accounts.ui.base.presenter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The modify-email page as ModifyEmailPresenter drives it.
 */
public interface ModifyEmailView {
    void showCaptcha(Bitmap bitmap, CaptchaRefreshCallback callback);

    boolean isTitleBarHidden();

    /** The new email typed. */
    String getEmailInput();

    String getCaptchaInput();

    /** The code sent to the email. */
    String getVerifyCode();

    boolean isCaptchaVisible();

    void clearVerifyInput();

    /** Turns from the masked current email to typing a new one. */
    void showEmailInput();

    void setVerifyCallback(CaptchaRefreshCallback callback);

    void setResetEnabled(Boolean enabled);

    void setOnTitleBarBackClickListener(View.OnClickListener listener);

    void setResetEmailListener(View.OnClickListener listener);

    void setMaskedEmail(String maskedEmail);
}
