/*
 * Handles the gain-credit button of the insufficient-credit dialog that consumeCredit shows. It
 * closes the dialog and opens the credit task page.
 */
package com.media.editor.homepage.credit;

import com.media.editor.dialog.DialogFragmentCreditInsufficient;

class InsufficientGainListener implements DialogFragmentCreditInsufficient.InsufficientListener {
    final CreditWaterMarkHelper helper;
    final DialogFragmentCreditInsufficient dialog;

    InsufficientGainListener(CreditWaterMarkHelper helper, DialogFragmentCreditInsufficient dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void gainCredit() {
        // Without a context the tap does nothing and the dialog stays open.
        if (helper.context == null) {
            return;
        }
        dialog.close();

        CreditCheatManager.getInstance().openCreditTask(helper.context);//去赚积分
    }
}
