/*
 * Opens the email verify screen for the account's login email. It passes the loginEmail type and a
 * localized hint through VerifySecWayEmailPresenter.buildArgs.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;

class SecWaysEmailLoginAction implements CaptchaRefreshCallback {

    final SecWaysPresenter presenter;

    SecWaysEmailLoginAction(SecWaysPresenter secWaysPresenter) {
        presenter = secWaysPresenter;
    }

    @Override
    public void onRefreshClick() {
        Bundle b = VerifySecWayEmailPresenter.buildArgs(
                presenter.secWaysModel.mLoginEmail,
                "loginEmail",
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_tips_verify_login_email)
        );
        // putAll merges the new args into savedState and overwrites keys with the same name, so
        // the next screen also gets everything saved earlier.
        presenter.savedState.putAll(b);
        presenter.navigateTo("qihoo_account_verify_sec_way_email", presenter.savedState);
    }
}
