/*
 * Handles the confirm dialog that offers to switch from registration to SMS login. Cancel or close
 * just dismisses it. OK closes the error dialog, fills in a default country when none is set,
 * merges the SMS login arguments into presenter.arguments and opens the SMS phone login page.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;
import android.os.Bundle;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

class SmsLoginDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final MobileRegisterPresenter presenter;

    SmsLoginDialogListener(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogClick(Dialog dialog, int which) {
        if (which == R.id.qihoo_accounts_dialog_cancel || which == R.id.qihoo_accounts_dialog_close) {
            // 取消
            dialog.dismiss();
        } else if (which == R.id.qihoo_accounts_dialog_ok) {
            // 继续短信登录
            DialogUtils.dismissDialog(presenter.activity, presenter.errorDialog);
            if (presenter.country == null) {
                presenter.country = CountryUtils.getDefaultCountry(presenter.activity);
            }
            // Built from the stored mPhone rather than the view, and with the country filled in
            // above, so the country argument has a value.
            Bundle bundle = SmsPhoneLoginPresenter.createArgs(presenter.mPhone, presenter.country);
            // 合并到原来的bundle数据
            presenter.arguments.putAll(bundle);
            // 启动手机号短信验证登录
            presenter.navigate("qihoo_account_sms_phone_login_view", presenter.arguments, true);
        }
    }
}
