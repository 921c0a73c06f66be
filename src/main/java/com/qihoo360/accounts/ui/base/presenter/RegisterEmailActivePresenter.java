/*
 * Manages the email activation step after registration. onCreate posts a task 400 ms later; the
 * confirm dialog offers close, resend and continue. Resending goes through ResendActiveEmailApi
 * with a loading dialog guarded by the sending flag, and continuing opens the login screen with
 * auto-login arguments and then clears the stored email and password. onResume shows the stored
 * email and sets the retry action on the view.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import com.qihoo360.accounts.api.auth.ResendActiveEmailApi;
import com.qihoo360.accounts.api.auth.callback.ActiveEmailCallback;
import com.qihoo360.accounts.api.auth.config.ClientAuthKey;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.tools.DialogTools;
import com.qihoo360.accounts.ui.base.tools.EmailActiveTools;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.contract.RegisterEmailActiveContract;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

public class RegisterEmailActivePresenter extends BasePresenter<RegisterEmailActiveContract>
        implements ConfirmDialog.ConfirmDialogListener {
    private Dialog dialog;
    private LoadingDialog loadingToken;
    private String email;
    boolean sending;
    public static final int EMAIL_ACTIVE_REQUEST = 1020801;
    /**
     * 激活邮箱
     */
    final void loadEmail() {
        // Copies the registration email into the active email before the dialog is shown.
        email = EmailActiveTools.getRegisterEmail(activity);
        EmailActiveTools.setActiveEmail(activity, email);
        showActiveDialog();
    }

    final void showActiveDialog() {
        dialog = ConfirmDialog.getInstance().show(activity, this, 6, 10002, 20108, "");
    }

    private final void dismissActiveDialog() {
        DialogTools.closeDialog(activity, dialog);
    }

    /**
     * 重发激活邮箱
     */
    final void resendActiveEmail() {
        // Ignores repeat requests while one is in flight; nothing here clears sending.
        if (sending) {
            return;
        }
        sending = true;
        loadingToken = LoadingManager.getInstance().show(activity, 5, loadingCallback);
        final ResendActiveEmailApi api = new ResendActiveEmailApi(activity, ClientAuthKey.getDefault(), callback);
        api.resend(EmailActiveTools.getEmail(activity), "");
    }

    final private ActiveEmailCallback callback = new RegisterEmailCallback(this);

    final void dismissLoading() {
        DialogTools.closeDialog(activity, loadingToken);
    }

    final private LoadingDialog.DialogCallback loadingCallback = new RegisterEmailDialogListener(this);

    /**
     * Every button first closes the activation dialog, and only cancel and ok go on to do more.
     */
    @Override
    public void onDialogClick(Dialog dialog, int buttonId) {
        if (buttonId == R.id.qihoo_accounts_dialog_close) {
            dismissActiveDialog();
        } else if (buttonId == R.id.qihoo_accounts_dialog_cancel) {
            dismissActiveDialog();
            resendActiveEmail();
        } else if (buttonId == R.id.qihoo_accounts_dialog_ok) {
            dismissActiveDialog();
            // The stored email and password must be read before they are cleared below, or the
            // login screen would get empty values.
            Bundle b = QihooAccountLoginPresenter.newAutoLoginArgs(EmailActiveTools.getEmail(activity), EmailActiveTools.getPassword(activity));
            navigate("qihoo_account_login_view", b, true);

            EmailActiveTools.setEmail(activity, "");
            EmailActiveTools.setPassword(activity, "");
        }
    }

    /**
     * Dismisses both the activation dialog and the loading dialog, and is also run by onDestroy.
     */
    public final void dismissDialogs() {
        DialogTools.dismiss(dialog);
        DialogTools.dismiss(loadingToken);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activation mail is sent again 400 ms after creation rather than at once.
        new Handler().postDelayed(new RegisterEmailActiveRunnable(this), 400);
    }

    @Override
    public void onDestroy() {
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        view.setEmailAddress(EmailActiveTools.getEmail(activity));
        // A new retry action is set on every resume.
        view.setSubmitCallback(new RegisterEmailRetryAction(this));
    }

}
