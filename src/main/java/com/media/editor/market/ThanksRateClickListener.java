/*
 * Store-rating button of the thanks dialog. It closes the dialog and opens the store page for a
 * fixed package only when a store app is installed. It then marks this version as done and logs an
 * event with the call count.
 */
package com.media.editor.market;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

class ThanksRateClickListener implements View.OnClickListener {
    final MarketDialogs manager;

    ThanksRateClickListener(MarketDialogs manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View v) {
        manager.thanksDialog.dismiss();

        if (manager.isStoreInstalled()) {
            manager.jumpToGooglePlay(manager.activity, "org.example.clipmaker");
        }
        // Set even when no store app is found, so showMarketPrompt stops for this version either
        // way.
        PreferenceUtil.putPreference(MediaApplication.getContext(), "KEY_MARKET" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), true);

        if (manager.activity != null) {
            Map statMap = new HashMap();
            int composenum = (Integer) PreferenceUtil.getPreference(manager.activity, "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), 0);
            statMap.put("composenum", "" + composenum);
            EventTracker.onEvent(manager.activity, "qhme_compose_market_dialog_C_rate", statMap);
        }
    }
}
