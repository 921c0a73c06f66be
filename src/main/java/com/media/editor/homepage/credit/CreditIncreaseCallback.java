/*
 * Handles the credit increase response after login. With a context bound and a positive score, it
 * posts the reward alert to the main thread; failures are ignored.
 */
package com.media.editor.homepage.credit;

import android.text.TextUtils;

import com.media.editor.R;
import com.media.editor.homepage.bean.CreditIncreaseBean;
import com.media.editor.material.callback.CreditIncreaseCallbackApi;
import com.media.editor.util.ResourceUtil;
import common.MainThreadHandler;

class CreditIncreaseCallback implements CreditIncreaseCallbackApi {
    final CreditGuideHelper owner;

    CreditIncreaseCallback(CreditGuideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCreditIncreaseSuccess(CreditIncreaseBean creditIncreaseBean) {
        if (owner.context == null) {
            return;
        }
        int score = creditIncreaseBean.getScore();
        String title = creditIncreaseBean.getTips();
        // Empty or null tips fall back to the login success text.
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.login_success);
        }
        // A score of 0 or less shows no alert, so the profile request and sign-in guide that
        // follow the alert never start.
        if (score > 0) {
            MainThreadHandler.post(new CreditAlertRunnable(this, title, score));
        }
    }

    @Override
    public void onCreditIncreaseFailure(int errCode, String errMsg) {

    }

}
