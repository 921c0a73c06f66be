package com.qihoo360.accounts.ui.view;

import android.app.Activity;
import android.view.View;

/**
 * Tapping the backdrop outside the panel finishes the host activity with RESULT_CANCELED.
 */
class TranslucentViewClickListener implements View.OnClickListener {
    final CaptchaVerifyView captchaView;

    TranslucentViewClickListener(CaptchaVerifyView view) {
        captchaView = view;
    }

    @Override
    public void onClick(View v) {
        if (null != captchaView.activity) {
            captchaView.activity.finishWithResult(Activity.RESULT_CANCELED, null);
        }
    }
}
