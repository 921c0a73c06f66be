/*
 * Marks the credit alert as dismissed on the owning CreditGuideHelper, so CreditProfileCallback
 * can show the sign-in guide without its 2000 ms delay.
 */
package com.media.editor.homepage.credit;

import androidx.fragment.app.DialogFragmentCreditAlert;

class CreditAlertDismissListener implements DialogFragmentCreditAlert.DismissInf {

    final CreditAlertRunnable owner;

    CreditAlertDismissListener(CreditAlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void preDismiss() {
        owner.owner.owner.alertDismissed = true;
    }

}
