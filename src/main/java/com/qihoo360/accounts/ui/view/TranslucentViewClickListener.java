package com.qihoo360.accounts.ui.view;

import android.view.View;

/**
 * Tapping the backdrop outside the panel finishes the host activity with result code 0.
 */
class TranslucentViewClickListener implements View.OnClickListener {
    final CaptchaVerifyView captchaView;

    TranslucentViewClickListener(CaptchaVerifyView view) {
        captchaView = view;
    }

    @Override
    public void onClick(View v) {
        if (null != captchaView.activity) {
            captchaView.activity.finishWithResult(0, null);
        }
    }
}
