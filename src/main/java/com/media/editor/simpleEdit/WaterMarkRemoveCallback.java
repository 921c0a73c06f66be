/*
 * Reacts to the outcome of a credit exchange for removing the split-screen watermark. Success
 * updates the fragment's view and flag and removes the watermark. Failure and insufficient credit
 * only log analytics events. Every event is tagged with type split_screen and is skipped when
 * MediaApplication.agV() returns true.
 */
package com.media.editor.simpleEdit;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;

import java.util.HashMap;

class WaterMarkRemoveCallback implements CreditWaterMarkHelper.CreditInfoCallback {
    final Fragment_SplitScreen fragment;

    WaterMarkRemoveCallback(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void exchangeFail(final String str, final boolean b, final boolean b2) {
        // The no-notify event is logged only when the first flag is true and the second is false.
        if (b && !b2 && !MediaApplication.agV()) {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("type", "split_screen");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_no_notify", hashMap);
        }
    }

    @Override
    public void exchangeSuc(final boolean b, final boolean b2) {
        // The view, the watermark and isRemoveWaterMarkSuc are all updated before any logging, so
        // an exception caught during logging cannot stop them.
        this.fragment.login_dis_water.setVisibility(8);
        this.fragment.removeWaterMark();
        this.fragment.isRemoveWaterMarkSuc = true;
        try {
            if (!MediaApplication.agV()) {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("type", "split_screen");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_suc", hashMap);
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
        // Success also logs the no-notify event that failure logs, under the same flag condition
        // but outside the try block.
        if (b && !b2 && !MediaApplication.agV()) {
            final HashMap<String, String> hashMap2 = new HashMap<String, String>();
            hashMap2.put("type", "split_screen");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_no_notify", hashMap2);
        }
    }

    @Override
    public void insufficient() {
        try {
            if (!MediaApplication.agV()) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("type", "split_screen");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_insufficient", hashMap);
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
