/*
 * Interprets the server's check of a mobile number before binding, keeping the number it was
 * created with for the follow-up step. Both outcomes first clear the sendingCode flag and hide the
 * sending dialog. On success the numeric "status" field picks the next step: send the bind code,
 * refuse the number with a toast, or go to the multi-bind screen or force the bind. API errors
 * only show a toast.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.ErrorMessages;
import com.qihoo360.accounts.ui.base.util.ToastManager;

import org.json.JSONObject;

/**
 * Callback for mobile number check API call.
 */
class BindMobileMobileCheckCallback implements AccountApiCallback {

    private final BindMobilePresenter presenter;
    private final String mobile;

    BindMobileMobileCheckCallback(BindMobilePresenter presenter, String mobile) {
        this.presenter = presenter;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.presenter.sendingCode = false;
        this.presenter.hideSendingDialog();

        JSONObject json = response.getJson();
        // optInt yields 0 when "status" is absent, so a response without it is treated like status
        // 0 and goes on to sendBindCode.
        int status = json.optInt("status");

        switch (status) {
            case 0:
                this.presenter.mobileChecked = true;
                this.presenter.sendBindCode(this.mobile);
                break;

            case 1:
            case 2:
                // Statuses 1 and 2 share this branch and leave mobileChecked false, so the number
                // is not marked as checked.
                this.presenter.mobileChecked = false;
                ToastManager.getInstance().show(this.presenter.activity,
                        ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_toast_mobileemploy));
                break;

            case 3:
                // show_tips must be exactly 1; a missing field defaults to 0 and takes the
                // force-bind path.
                boolean showTips = json.optInt("show_tips", 0) == 1;
                if (showTips) {
                    String tips = json.optString("tips");
                    // The tips text and the number travel in the presenter's own arguments bundle
                    // under MultiBindPresenter's keys; the screen is opened for a result with
                    // request code 170.
                    this.presenter.arguments.putString(MultiBindPresenter.tipsKey, tips);
                    this.presenter.arguments.putString(MultiBindPresenter.mobileKey, this.mobile);
                    this.presenter.navigateForResult("qihoo_account_multi_bind_view",
                            this.presenter.arguments, 170);
                } else {
                    this.presenter.forceBindMobile(this.mobile);
                }
                break;

            default: // Bad data
                ToastManager.getInstance().show(this.presenter.activity,
                        ResourceUtils.getString(this.presenter.activity, R.string.qihoo_accounts_dialog_error_bad_data));
                break;
        }
    }

    @Override
    public void onError(int type, int code, String msg, ApiResponse response) {
        this.presenter.sendingCode = false;
        this.presenter.hideSendingDialog();
        ToastManager.getInstance().show(this.presenter.activity,
                ErrorMessages.getMessage(this.presenter.activity, type, code, msg));
    }
}
