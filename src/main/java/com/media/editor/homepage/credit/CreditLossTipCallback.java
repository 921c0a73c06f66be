/*
 * Handles the buttons of the credit-loss tip built by CreditWaterMarkHelper.confirmCreditLoss,
 * which passes the tip in so the right button can close it.
 */
package com.media.editor.homepage.credit;

import android.view.View;

import com.media.editor.dialog.DialogFragmentCreditLossTip;

class CreditLossTipCallback implements DialogFragmentCreditLossTip.LossTipListener {
    final CreditWaterMarkHelper helper;
    final CreditWaterMarkHelper.CreditLossListener listener;
    final DialogFragmentCreditLossTip tip;

    CreditLossTipCallback(CreditWaterMarkHelper helper, CreditWaterMarkHelper.CreditLossListener listener, DialogFragmentCreditLossTip tip) {
        this.helper = helper;
        this.listener = listener;
        this.tip = tip;
    }

    @Override
    public void onLeftClick(View v) {
        // The left button only reports the loss and does not close the tip itself.
        if (listener != null) {
            listener.creditLoss();
        }
    }

    @Override
    public void onRightClick(View v) {
        tip.close();
    }
}
