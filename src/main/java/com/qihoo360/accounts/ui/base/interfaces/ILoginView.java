package com.qihoo360.accounts.ui.base.interfaces;

import android.os.Bundle;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.ui.base.presenter.PasswordLoginView;

/**
 * The account and password sign-in page as QihooAccountLoginPresenter drives it.
 */
public interface ILoginView extends PasswordLoginView {
    void showPwdCaptchaVerify(Bundle args);

    /** Offers the accounts signed in before. */
    void fillAccounts(QihooAccount[] accounts);

    boolean isProtocolChecked();

    /** Moves on to the password once an account is filled in. */
    void onAccountEntered();

    void showAccountHistory();

    void onLoginStatus(String fromType, String status);

    void setAccountInputEnabled(boolean enabled);

    void setPassword(String password);

    void setAccount(String account);
}
