/*
 * Opens the credit task page from the sign-in entry, using the context that CreditSignHelper took
 * from its fragment at attach.
 */
package com.media.editor.homepage.credit;

import android.view.View;

class SignClickListener implements View.OnClickListener {
    final CreditSignHelper signHelper;

    SignClickListener(CreditSignHelper signHelper) {
        this.signHelper = signHelper;
    }

    @Override
    public void onClick(View v) {
        CreditCheatManager.getInstance().openCreditTask(signHelper.context);
    }
}
