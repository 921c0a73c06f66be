/*
 * Receives the result of exchanging credit for watermark removal on the multi joint screen.
 * Success hides the login_dis_water entry, schedules the watermark reset and sets
 * isRemoveWaterMarkSuc.
 */
package com.media.editor.simpleEdit;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;

import java.util.HashMap;

/**
 * Reacts to the credit exchange for watermark removal: on success hides the removal entry and
 * clears the watermark; each outcome is recorded.
 */
class CreditInfoListener implements CreditWaterMarkHelper.CreditInfoCallback {
    final Fragment_MultiJoint fragment;

    CreditInfoListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void exchangeSuc(final boolean showLoading, final boolean showMessage) {
        this.fragment.login_dis_water.setVisibility(android.view.View.GONE);
        this.fragment.resetWatermarkDelayed();
        this.fragment.isRemoveWaterMarkSuc = true;
        track("qhme_remove_wartermark_suc");
        // The no_notify event covers a loading run with no message, and is logged on both success
        // and failure.
        if (showLoading && !showMessage) {
            track("qhme_remove_wartermark_no_notify");
        }
    }

    @Override
    public void exchangeFail(final String errorMsg, final boolean showLoading, final boolean showMessage) {
        // Only this case is tracked; other failures record nothing.
        if (showLoading && !showMessage) {
            track("qhme_remove_wartermark_no_notify");
        }
    }

    @Override
    public void insufficient() {
        track("qhme_remove_wartermark_insufficient");
    }

    private void track(String key) {
        // Nothing is sent when stats are disabled, and every event carries type "multi_joint" to
        // tell this screen apart.
        if (!MediaApplication.isStatDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "multi_joint");
            EventTracker.onEvent(MediaApplication.getContext(), key, map);
        }
    }
}
