/*
 * Forwards taps on the watermark entry to the helper's profile listener. setCreditCallback
 * installs one that starts removeWatermark, and without a listener taps are ignored.
 */
package com.media.editor.homepage.credit;

import android.view.View;

import com.media.editor.material.helper.WatermarkCreditHelper;

class WaterMarkClickListener implements WatermarkCreditHelper.ClickCallback {
    final CreditWaterMarkHelper helper;

    WaterMarkClickListener(CreditWaterMarkHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.profileListener != null) {
            helper.profileListener.waterMarkClick(v);
        }
    }
}
