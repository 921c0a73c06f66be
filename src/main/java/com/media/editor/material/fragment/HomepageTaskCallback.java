/*
 * Receives the share publish dialog's credit result: on success, a credit alert with the score
 * gained is shown on the main thread using the dialog's context. A null result and any failure
 * show nothing.
 */
package com.media.editor.material.fragment;

import com.media.editor.R;
import com.media.editor.homepage.bean.CreditIncreaseBean;
import com.media.editor.homepage.credit.CreditToast;
import com.media.editor.material.callback.CreditIncreaseCallbackApi;
import com.media.editor.util.ResourceUtil;

import common.MainThreadHandler;

/**
 * The share task's credits: the credits gained are shown.
 */
class HomepageTaskCallback implements CreditIncreaseCallbackApi {
    final FragmentDialogSharePublish dialog;

    HomepageTaskCallback(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreditIncreaseSuccess(final CreditIncreaseBean bean) {
        if (bean == null) {
            return;
        }
        // The alert is posted because this callback may arrive off the main thread, and the alert
        // is UI.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                CreditToast.showCreditAlert(dialog.mContext, ResourceUtil.getString(R.string.get_score), bean.getScore(), 0, null);
            }
        });
    }

    @Override
    public void onCreditIncreaseFailure(int code, String msg) {
    }
}
