package com.qihoo360.accounts.ui.base.contract;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The bind-email page as BindEmailPresenter drives it.
 */
public interface BindEmailContract {
    void showCaptchaImage(Bitmap bitmap, CaptchaRefreshCallback callback);

    boolean isBackDisabled();

    String getEmail();

    String getImageCode();

    /** The code sent to the email. */
    String getCodeInput();

    boolean isImageCodeVisible();

    void clearInput();

    /** The code control asks for an email code. */
    void setCodeCallback(CaptchaRefreshCallback callback);

    void setSubmitEnabled(Boolean enabled);

    /** The bind control submits the email and its code. */
    void setBindEmailListener(View.OnClickListener listener);

    void setOnTitleBarBackClickListener(View.OnClickListener listener);
}
