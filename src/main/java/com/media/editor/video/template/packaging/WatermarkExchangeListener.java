/*
 * Handles the result of exchanging credit to remove the watermark. On success it hides the owner's
 * login_dis_water view, clears the editor watermark, posts a seek to the start after 200, sets
 * isRemoveWaterMarkSuc and logs a success event; failure and insufficient credit only log events,
 * so the watermark stays.
 */
package com.media.editor.video.template.packaging;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.media.editor.uiInterface.editor_context;

import java.util.HashMap;

// 兑换水印监听器。
class WatermarkExchangeListener implements CreditWaterMarkHelper.CreditInfoCallback {
    final Fragment_Packaging_Template owner;

    WatermarkExchangeListener(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void exchangeSuc(boolean showToast, boolean exchangeFailed) {
        owner.login_dis_water.setVisibility(View.GONE);
        editor_context.getInstance().clearWatermark();
        // The seek is posted through the owner's handler after the watermark is cleared, not run
        // inline.
        owner.mHandler.postDelayed(new SeekStartDelayedRunnable(this), 200);
        owner.isRemoveWaterMarkSuc = true;
        // Tracking errors are caught and printed so they do not propagate out of the success
        // callback.
        try {
            if (!MediaApplication.isTrackingDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "template");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_suc", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The no-notify event is logged only when showToast is true and exchangeFailed is false;
        // this check sits outside the try block above.
        if (showToast && !exchangeFailed) {
            if (!MediaApplication.isTrackingDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "template");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_no_notify", map);
            }
        }
    }

    @Override
    public void exchangeFail(String message, boolean showToast, boolean exchangeFailed) {
        // Same rule as on success: only showToast true with exchangeFailed false logs, and other
        // flag combinations record nothing.
        if (showToast && !exchangeFailed) {
            if (!MediaApplication.isTrackingDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "template");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_no_notify", map);
            }
        }
    }

    @Override
    public void insufficient() {
        // Only an analytics event is logged for insufficient credit; tracking errors are caught
        // and printed.
        try {
            if (!MediaApplication.isTrackingDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "template");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_remove_wartermark_insufficient", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
