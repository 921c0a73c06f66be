package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;

import org.json.JSONObject;

/**
 * Buttons of the dialog telling that the sign-in must be confirmed with a code sent to the
 * account's phone: OK opens the phone verification page with the page's arguments and the
 * server's answer.
 */
class DynamicPwdDialogListener implements DialogManager.ButtonClickListener {
    final PasswordLoginCallback owner;
    final JSONObject raw;

    DynamicPwdDialogListener(PasswordLoginCallback owner, JSONObject raw) {
        this.owner = owner;
        this.raw = raw;
    }

    @Override
    public void onButtonClick(Dialog dialog, int buttonId) {
        DialogUtils.dismissDialog(owner.presenter.activity, owner.presenter.dialog);
        if (buttonId == R.id.qihoo_accounts_dialog_ok) {
            android.os.Bundle args = new android.os.Bundle(owner.presenter.arguments);
            args.putString("qihoo_account_verify_data", raw == null ? "" : raw.toString());
            owner.presenter.navigateTo("qihoo_account_sms_phone_verify_view", args);
        }
    }
}
