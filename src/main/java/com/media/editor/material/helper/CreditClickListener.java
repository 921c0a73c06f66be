/*
 * Forwards a click on the credit container to the WatermarkCreditHelper's callback, which is read
 * at click time; with no callback set, the click is ignored.
 */
package com.media.editor.material.helper;

import android.view.View;

class CreditClickListener implements View.OnClickListener {
    final WatermarkCreditHelper helper;

    CreditClickListener(WatermarkCreditHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        if (helper.clickCallback != null) {
            helper.clickCallback.onClick(view);
        }
    }
}
