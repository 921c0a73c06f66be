/*
 * Profile callback for CreditSignHelper that forwards both outcomes unchanged. The helper does the
 * context, null and view checks and posts the text update to the main thread.
 */
package com.media.editor.homepage.credit;

import com.media.editor.homepage.bean.CreditProfileBean;

class CreditSignProfileCallback implements com.media.editor.material.callback.CreditProfileCallbackApi {
    final CreditSignHelper signHelper;

    CreditSignProfileCallback(CreditSignHelper signHelper) {
        this.signHelper = signHelper;
    }

    @Override
    public void onCreditProfileInfFailure(int errorCode, String Reason) {
        signHelper.onProfileFailure(errorCode, Reason);
    }

    @Override
    public void onCreditProfileInfSuccess(CreditProfileBean response) {
        signHelper.showProfile(response);
    }
}
