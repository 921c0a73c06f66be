/*
 * Updates the sign-in entry on the main thread from a credit profile, with the profile's sign-in
 * state choosing the text.
 */
package com.media.editor.homepage.credit;

import com.media.editor.R;
import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.util.ResourceUtil;

class SignProfileTextUpdater implements Runnable {
    final CreditSignHelper signHelper;
    final CreditProfileBean profile;

    SignProfileTextUpdater(CreditSignHelper signHelper, CreditProfileBean bean) {
        this.signHelper = signHelper;
        this.profile = bean;
    }

    @Override
    public void run() {
        int signState = profile.getIs_today_signin();
        // State 0 shows goto_sign_in and state 1 shows get_score. Any other value leaves the text
        // as it was.
        if (signState == 0) {
            signHelper.signTextView.setText(ResourceUtil.getStringResource(R.string.goto_sign_in));
        } else if (signState == 1) {
            signHelper.signTextView.setText(ResourceUtil.getStringResource(R.string.get_score));
        }
    }
}
