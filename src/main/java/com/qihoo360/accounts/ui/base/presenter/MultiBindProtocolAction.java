/*
 * Acts on the confirm tap of the multi-bind page. When the protocol box is ticked, it returns the
 * presenter's mobile to the caller with RESULT_OK. Otherwise the page stays open and a protocol
 * toast is shown.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ToastManager;

class MultiBindProtocolAction implements CaptchaRefreshCallback {
    final MultiBindPresenter presenter;

    MultiBindProtocolAction(MultiBindPresenter multiBindPresenter) {
        presenter = multiBindPresenter;
    }

    @Override
    public void onRefreshClick() {
        if (presenter.view.isProtocolChecked()) {
            Intent intent = new Intent();
            intent.putExtra("data", presenter.mobile);
            // The mobile goes back to the bind page under the "data" extra.
            presenter.activity.backForResult(Activity.RESULT_OK, intent);
            // Returning here keeps the protocol toast from also appearing once the result has been
            // sent back.
            return;
        }
        ToastManager.getInstance()
                    .showToast(presenter.activity, ResourceUtils.getString(presenter.activity, R.string.qihoo_accounts_multi_bind_protocol_toast));
    }
}
