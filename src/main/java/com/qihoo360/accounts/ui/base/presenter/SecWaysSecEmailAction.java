/*
 * Does the same as the login-email action, but for the secure email, with the secEmail type and
 * its own hint.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;

class SecWaysSecEmailAction implements CaptchaRefreshCallback {

    final SecWaysPresenter presenter;

    SecWaysSecEmailAction(SecWaysPresenter secWaysPresenter) {
        presenter = secWaysPresenter;
    }

    @Override
    public void onRefreshClick() {
        Bundle b = VerifySecWayEmailPresenter.buildArgs(
                presenter.secWaysModel.mSecEmail,
                "secEmail",
                ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_tips_verify_sec_email)
        );
        // Because both actions write into the shared savedState, whichever email action ran last
        // decides the values under buildArgs' keys.
        presenter.savedState.putAll(b);
        presenter.navigateTo("qihoo_account_verify_sec_way_email", presenter.savedState);
    }
}
