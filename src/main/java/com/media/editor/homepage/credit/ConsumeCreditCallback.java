/*
 * Connects the consume-credit confirmation dialog to CreditWaterMarkHelper. Confirming starts the
 * credit exchange for the stored listener. Dismissing reports nothing back to it.
 */
package com.media.editor.homepage.credit;

import com.media.editor.dialog.DialogFragmentConsumeCredit;

class ConsumeCreditCallback implements DialogFragmentConsumeCredit.ConsumeCreditListener {
    final CreditWaterMarkHelper helper;
    final CreditWaterMarkHelper.CreditInfoCallback exchangeListener;

    ConsumeCreditCallback(CreditWaterMarkHelper helper, CreditWaterMarkHelper.CreditInfoCallback exchangeListener) {
        this.helper = helper;
        this.exchangeListener = exchangeListener;
    }

    @Override
    public void exchange(boolean isNotify) {
        // Loading is always shown on this path, and isNotify becomes the exchange's showMessage
        // flag, which reaches the listener's exchangeSuc or exchangeFail.
        helper.exchangeCredit(exchangeListener, true, isNotify);
    }

    @Override
    public void cancel() {

    }
}
