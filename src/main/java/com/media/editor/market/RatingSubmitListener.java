/*
 * Receives the star count chosen in the rate dialog. After closing it, five stars open the thanks
 * dialog. Any other count calls EditorHelper.showDialogInChildThread; one second later,
 * ThanksDelayRunnable hides that dialog and shows a thank-you toast. Every rating is then logged
 * with the call count and star number.
 */
package com.media.editor.market;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

class RatingSubmitListener implements RatingDialog.RateListener{
    final MarketDialogs manager;

    RatingSubmitListener(MarketDialogs manager) {
        this.manager = manager;
    }

    @Override
    public void onRate(int star) {
        manager.rateDialog.dismiss();
        if (star == 5) {
            manager.showThanksDialog();
        } else {
            EditorHelper.getInstance().showDialogInChildThread(manager.activity);
            // The Handler is bound to the main looper, so the runnable runs on the UI thread
            // whichever thread called onRate.
            new Handler(Looper.getMainLooper()).postDelayed(new ThanksDelayRunnable(this), 1000);
        }
        if (manager.activity != null) {
            Map statMap = new HashMap();
            int composenum = (Integer) PreferenceUtil.getPreference(manager.activity, "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), 0);
            statMap.put("composenum", "" + composenum);
            statMap.put("starCount", "" + star);
            EventTracker.onEvent(manager.activity, "qhme_compose_market_dialog_B_submit", statMap);
        }
    }
}
