package com.qihoo360.accounts.ui.base.view;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.presenter.BindMobileActionCallback;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The page confirming a scanned QR code login, as QrCodePresenter drives it.
 */
public interface QrCodeView {

    void showUserInfo(String showName, QihooAccount account);

    void showLoading();

    /** Asks the user to sign in first; the action retries. */
    void showLoginDialog(CaptchaRefreshCallback retryAction);

    void showScanSuccess(String showName, QihooAccount account);

    void showQrCodeExpired(CaptchaRefreshCallback closeAction);

    void showBindMobileDialog(String message, CaptchaRefreshCallback bindAction);

    void showErrorDialog(String message, CaptchaRefreshCallback closeAction);

    void startLogin(IAccountListener listener, int requestCode);

    void startBindMobile(QihooAccount account, BindMobileActionCallback callback, int requestCode);
}
