/*
 * Drives the screen that confirms a scanned QR code for the current account. initData reads the
 * code, account and callbacks from the launch Bundle. confirmScan then posts scanQrcodeOK, or asks
 * for login first when there is no account. onActivityResult resumes confirmScan after login
 * (request 10) or mobile binding (request 11). Replies come back through QrCodeScanCallback and
 * QrCodeLoginCallback, which choose a view dialog or an activity result.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.CoreConstant;
import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.util.QrCodeUtils;
import com.qihoo360.accounts.ui.base.view.QrCodeView;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class QrCodePresenter {

    private static final String ACTION_UP_LOGIN_QRCODE_INFO = "CommonAccount.upLoginQrcodeInfo";
    private static final String ACTION_SCAN_QRCODE_OK = "CommonAccount.scanQrcodeOK";

    /**
     * Server errno values that QrCodeScanCallback maps to specific dialogs.
     */
    static final int ERROR_QRCODE_EXPIRED = 1020202;
    static final int ERROR_QRCODE_USED = 1020203;
    static final int ERROR_SESSION_LOST = 1042;
    static final int ERROR_NEED_BIND = 1020205;

    /**
     * Activity result codes handed back to whoever started this screen.
     */
    public static final int RESULT_SCAN_CANCEL = 2;
    public static final int RESULT_BIND_SUCCESS = 3;
    public static final int RESULT_BIND_FAILED = 4;
    public static final int RESULT_LOGIN_FAILED = 5;

    IAccountListener listener;
    private String qrCode;
    QihooAccount accountInfo;
    BindMobileActionCallback bindMobileCallback;
    String showName;
    private Map<String, String> qrCodeParams;
    private LoadingDialog loadingDialog;

    /**
     * These must match the literal request codes 10 and 11 passed by QrCodeRetryAction and
     * QrCodeBindAction.
     */
    private final int REQUEST_LOGIN = 10;
    private final int REQUEST_BIND = 11;
    /**
     * Guards requestUpLoginQrcode against overlapping sends. It is cleared only by the loading
     * dialog's timeout listener.
     */
    boolean bindInProgress = false;

    /**
     * Shared action objects given to the view's dialogs, each of which calls back into this
     * presenter.
     */
    CaptchaRefreshCallback onRetryAction = new QrCodeRetryAction(this);
    CaptchaRefreshCallback onCloseAction = new QrCodeCloseAction(this);
    CaptchaRefreshCallback onBindAction = new QrCodeBindAction(this);

    private final LoadingDialog.DialogCallback dialogDismissListener = new QrCodeDialogDismissListener(this);

    QrCodeView view;
    Activity mActivity;

    public QrCodePresenter(QrCodeView view, Activity activity) {
        this.view = view;
        mActivity = activity;
    }

    /**
     * Sends action with the qid and the code's data parameter, plus Q and T headers taken from the
     * account. accountInfo and qrCodeParams must already be set; initData sets qrCodeParams only
     * for a valid code.
     */
    private void sendQrcodeRequest(String action, AccountApiCallback callback) {
        ApiRequest request = new ApiRequest(mActivity, ApiConfig.getDefault(), callback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", accountInfo.qid);
        params.put("code", qrCodeParams.get("data"));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Q", accountInfo.q);
        headers.put("T", accountInfo.t);
        request.sendRequest(action, params, headers, null, CoreConstant.ResponseDataType.RESPONSE_STRING);
    }

    final void dismissLoadingDialog() {
        DialogUtils.dismissDialog(mActivity, loadingDialog);
    }

    public void showAccountInfo() {
        view.showUserInfo(showName, accountInfo);
    }

    public void confirmScan() {
        // Without an account, nothing is sent. The login dialog's retry action starts login with
        // request code 10, and a RESULT_OK from it comes back here.
        if (accountInfo == null) {
            view.showLoginDialog(onRetryAction);
            return;
        }
        view.showLoading();
        sendQrcodeRequest(ACTION_SCAN_QRCODE_OK, new QrCodeScanCallback(this));
    }

    public void requestUpLoginQrcode() {
        // Repeated taps are ignored while a send is pending. A loading dialog is then shown whose
        // timeout listener clears the flag.
        if (bindInProgress) {
            return;
        }
        bindInProgress = true;
        loadingDialog = LoadingManager.getInstance().showLoading(mActivity, 10, dialogDismissListener);
        sendQrcodeRequest(ACTION_UP_LOGIN_QRCODE_INFO, new QrCodeLoginCallback(this));
    }

    public void finishWithCancel() {
        mActivity.setResult(Activity.RESULT_CANCELED);
        mActivity.finish();
    }

    public void initData(Bundle args) {
        if (args == null) {
            return;
        }
        qrCode = args.getString("_quc_accounts_qr_code");
        accountInfo = args.getParcelable("_quc_accounts_info");
        showName = args.getString("_quc_accounts_show_name");
        // qrCodeParams stays null for a code that fails isValidQrCode.
        if (QrCodeUtils.isValidQrCode(qrCode)) {
            qrCodeParams = QrCodeUtils.parseQrCode(qrCode);
        }
        // A listener of the wrong type is caught and leaves listener null instead of stopping the
        // setup.
        try {
            listener = (IAccountListener) args.getSerializable("qihoo_account_callback_listener");
        } catch (Exception e1) {
            listener = null;
        }
        try {
            bindMobileCallback = (BindMobileActionCallback) args.getSerializable("qihoo_account_bind_mobile_callback");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            // The login screen returns the account under the data extra, while the bind screen
            // returns it under qihoo_account_user_info.
            accountInfo = (QihooAccount) data.getExtras().get("data");
            confirmScan();
        }
        // the bind mobile screen answers with 2834 and the bound user info
        else if (requestCode == REQUEST_BIND && resultCode == 2834) {
            accountInfo = (QihooAccount) data.getExtras().get("qihoo_account_user_info");
            confirmScan();
        }
    }

    public void onDestroy() {
        DialogUtils.destroyDialog(loadingDialog);
    }

}
