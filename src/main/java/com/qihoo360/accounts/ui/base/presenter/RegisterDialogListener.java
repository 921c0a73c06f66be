/*
 * Handles the confirm dialog shown during phone registration for MobileRegisterInputPresenter.
 * Cancel or close only dismisses the dialog. OK closes the presenter's error dialog, fills in a
 * default country when none is set and stores the typed phone as the auto-login account in the
 * arguments. It then picks the next page from two hide switches in those arguments.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;
import android.os.Bundle;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.tools.ConfirmDialog;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

class RegisterDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final MobileRegisterInputPresenter presenter;

    RegisterDialogListener(MobileRegisterInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogClick(Dialog dialog, int which) {
        if (which == R.id.qihoo_accounts_dialog_cancel || which == R.id.qihoo_accounts_dialog_close) {
            // 取消
            dialog.dismiss();
        } else if (which == R.id.qihoo_accounts_dialog_ok) {
            // 确定
            DialogUtils.dismissDialog(presenter.activity, presenter.errorDialog);
            // A default country is filled in so that PhonePasswordLoginPresenter.buildArgs below
            // receives one.
            if (presenter.country == null) {
                presenter.country = CountryUtils.getDefaultCountry(presenter.activity);
            }
            // 设置自动登录帐号
            presenter.arguments.putString("_quc_subpage_auto_login_account", presenter.view.getPhoneNumber());

            // Both switches are false when the key is absent, which leads to the submitArguments
            // branch.
            boolean hideSmsLogin = presenter.arguments.getBoolean("qihoo_is_hide_sms_login", false);
            boolean hidePhonePwdLogin = presenter.arguments.getBoolean("qihoo_is_hide_phone_pwd_login", false);
            // 根据开关决定跳转
            if (hideSmsLogin) {
                // 短信验证登录已隐藏
                if (hidePhonePwdLogin) {
                    // 手机号密码登录也已隐藏，跳转到帐号登录页
                    Bundle bundle = QihooAccountLoginPresenter.newAutoLoginArgs(presenter.view.getPhoneNumber(), "");
                    // putAll runs after the builder, so any key also present in
                    // presenter.arguments replaces the builder's value.
                    bundle.putAll(presenter.arguments);
                    // Reached when both SMS and phone-password login are hidden: the account login
                    // page opens with the phone as auto-login account and an empty second value.
                    presenter.navigate("qihoo_account_login_view", bundle, true);
                } else {
                    // 跳转到手机号密码登录页
                    Bundle bundle = PhonePasswordLoginPresenter.buildArgs(presenter.country,
                            presenter.view.getPhoneNumber(), "");
                    bundle.putAll(presenter.arguments);
                    // Reached when SMS login is hidden but phone-password login is not.
                    presenter.navigate("qihoo_account_phone_pwd_login_view", bundle, true);
                }
            } else {
                // SMS login is not hidden, so the arguments, including the auto-login account, go
                // back to the view.
                presenter.view.submitArguments(presenter.arguments);
            }

        }
    }
}
