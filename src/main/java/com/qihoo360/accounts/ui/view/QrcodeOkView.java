/*
 * Acts as the view half of QrCodePresenter. onCreateView creates the presenter, gives it the
 * arguments and starts the scan confirmation. The presenter's calls into the show methods then
 * decide what the single confirm button does. Every state that enables the button also replaces
 * its listener, so the latest call wins. Sign-in and bind pages are started for a result, and
 * onActivityResult sends their results back to the presenter.
 */
package com.qihoo360.accounts.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.ui.AccountActivityLauncher;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.presenter.BindMobileActionCallback;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.QrCodePresenter;
import com.qihoo360.accounts.ui.base.view.QrCodeView;

/**
 * The QR-code sign-in confirmation page ("qihoo_account_qrcode_ok"): it tells the server the code
 * was scanned as it opens, then the confirm button signs the code in with the account; the cancel
 * button leaves. A message (expired code, sign-in or bind needed, error) turns the confirm button
 * into that message's action.
 */
public class QrcodeOkView extends BaseViewFragment implements QrCodeView {

    private View rootView;
    private TextView userText;
    private TextView messageText;
    private TextView okButton;
    private QrCodePresenter presenter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        rootView = inflater.inflate(R.layout.view_fragment_qrcode_ok, container, false);
        userText = (TextView) rootView.findViewById(R.id.qihoo_accounts_qrcode_user);
        messageText = (TextView) rootView.findViewById(R.id.qihoo_accounts_qrcode_message);
        okButton = (TextView) rootView.findViewById(R.id.qihoo_accounts_qrcode_ok_btn);
        // The button stays disabled until a scan success or a message enables it, so a tap cannot
        // sign in before the scan is confirmed.
        okButton.setEnabled(false);
        // The listener reads the presenter field at tap time, which is after onCreateView has set
        // it.
        rootView.findViewById(R.id.qihoo_accounts_qrcode_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.finishWithCancel();
            }
        });
        presenter = new QrCodePresenter(this, activity);
        // Order matters: the presenter gets its arguments before it shows the account and reports
        // the scan.
        presenter.initData(args);
        presenter.showAccountInfo();
        presenter.confirmScan();
        return rootView;
    }

    @Override
    public void showUserInfo(String showName, QihooAccount account) {
        // Prefers showName, then the account's name, then empty text; for example, a null showName
        // with an account shows account.accountName.
        userText.setText(showName != null ? showName : account != null ? account.accountName : "");
    }

    @Override
    public void showLoading() {
        // Disables the confirm button while a request runs; the button's listener stays set.
        okButton.setEnabled(false);
    }

    @Override
    public void showScanSuccess(String showName, QihooAccount account) {
        showUserInfo(showName, account);
        okButton.setEnabled(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestUpLoginQrcode();
            }
        });
    }

    /** Shows the message; the confirm button then runs the action. */
    private void showMessage(String message, final CaptchaRefreshCallback action) {
        // The button's old listener is replaced, so the newest message decides the action; action
        // must be non-null because the click calls it without a check.
        messageText.setText(message);
        okButton.setEnabled(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onRefreshClick();
            }
        });
    }

    @Override
    public void showQrCodeExpired(CaptchaRefreshCallback closeAction) {
        showMessage(activity.getString(R.string.qihoo_accounts_qrcode_expired), closeAction);
    }

    @Override
    public void showLoginDialog(CaptchaRefreshCallback retryAction) {
        showMessage(activity.getString(R.string.qihoo_accounts_qrcode_need_login), retryAction);
    }

    @Override
    public void showBindMobileDialog(String message, CaptchaRefreshCallback bindAction) {
        showMessage(message, bindAction);
    }

    @Override
    public void showErrorDialog(String message, CaptchaRefreshCallback closeAction) {
        showMessage(message, closeAction);
    }

    /** The sign-in or bind page opened from a message hands its account to the presenter, which retries. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startLogin(IAccountListener listener, int requestCode) {
        // The requestCode comes from the presenter and marks the result that onActivityResult
        // forwards.
        AccountActivityLauncher.startSmsPhoneLoginForResult(activity, null, listener, requestCode);
    }

    @Override
    public void startBindMobile(QihooAccount account, BindMobileActionCallback callback, int requestCode) {
        // account must be non-null; only its q and t values go to the bind page.
        AccountActivityLauncher.startBindMobileForResult(activity, null, requestCode, account.q, account.t);
    }
}
