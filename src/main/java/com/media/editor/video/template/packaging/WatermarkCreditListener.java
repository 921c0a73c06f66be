/*
 * Credit callbacks for watermark removal. A watermark tap sets isClickWatermark and runs the
 * owner's removal flow; when a credit profile later arrives with a positive credit, that pending
 * tap triggers one exchange request with the owner's creditInfo and the flag is cleared.
 */
package com.media.editor.video.template.packaging;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;

import java.util.HashMap;

class WatermarkCreditListener implements CreditWaterMarkHelper.CreditListener {
    final Fragment_Packaging_Template owner;

    WatermarkCreditListener(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void creditProfileSuc(int credit, int creditValue) {
        // A credit of zero or less leaves the flag set, so a later profile with credit can still
        // trigger the exchange.
        if (credit > 0) {
            if (owner.isClickWatermark ) {
                owner.creditWaterMarkHelper.requestExchange(owner.creditInfo);
                owner.isClickWatermark = false;
            }
        }
    }

    @Override
    public void waterMarkClick(View view) {
        owner.isClickWatermark = true;
        owner.clickRemoveWatermark();
        try {
            if (!MediaApplication.isTrackingDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "template");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_click", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
