/*
 * Submit button of the feedback dialog. It closes the dialog, opens the feedback page through
 * WebViewFragment, and marks this app version as done so showMarketPrompt stops offering the
 * prompt. It then logs an event with the current call count.
 */
package com.media.editor.market;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.widget.WebViewFragment;

import java.util.HashMap;
import java.util.Map;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final MarketDialogs manager;

    FeedbackSubmitClickListener(MarketDialogs manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View v) {
        manager.feedbackDialog.dismiss();
        WebViewFragment.createFeedbackForUpload(manager.activity, "");
        // The key ends in the version code, so a new version code starts with the done flag unset.
        PreferenceUtil.putPreference(MediaApplication.getContext(), "KEY_MARKET" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), true);

        if (manager.activity != null) {
            Map statMap = new HashMap();
            // The same per-version counter that showMarketPrompt increments; it defaults to 0 when
            // unset.
            int composenum = (Integer) PreferenceUtil.getPreference(manager.activity, "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), 0);
            statMap.put("composenum", "" + composenum);
            EventTracker.onEvent(manager.activity, "qhme_compose_market_dialog_D_feedback", statMap);
        }
    }
}
