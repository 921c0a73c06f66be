/*
 * Handles the buttons of the dialog opened when login requires an app download. The dialog is
 * closed first, and a download starts only when the user did not cancel.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.util.AppInstallUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

import org.json.JSONObject;

class DownloadDialogListener implements DialogManager.ButtonClickListener {

    final PwdCaptchaRequestCallback owner;
    final JSONObject downloadInfo;

    DownloadDialogListener(PwdCaptchaRequestCallback pwdCaptchaRequestCallback, JSONObject downloadInfo) {
        owner = pwdCaptchaRequestCallback;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onButtonClick(Dialog dialog, int buttonId) {
        DialogUtils.dismissDialog(owner.presenter.activity, owner.presenter.dialog);
        // Three conditions must all hold: the tapped button is not close, it is not cancel, and
        // the app is not yet installed. The download URL is read from the downloadUrl key of the
        // server's info.
        if (buttonId != R.id.qihoo_accounts_dialog_close && buttonId != R.id.qihoo_accounts_dialog_cancel && !AppInstallUtils.isAppInstalled(
                    owner.presenter.activity))
            AppInstallUtils.downloadApp(owner.presenter.activity, downloadInfo.optString("downloadUrl"));
    }
}
