/*
 * Decides, once the credit profile arrives, whether to show the make-video guide, and posts
 * MakeVideoGuideRunnable to the main thread only when every check passes. It returns early when
 * there is no context or bean, after more than 7 recorded popups, or within a day of the last
 * popup. It also returns for a negative score, or unless first_make_video is 0 and the user has
 * signed in today. Failures are ignored.
 */
package com.media.editor.homepage.credit;

import android.text.TextUtils;

import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.login.LoginStateManager;
import com.media.editor.material.listener.CreditProfileCallbackApi;
import common.MainThreadHandler;

class CreditProfileInfoCallback implements CreditProfileCallbackApi {
    final CreditGuideHelper owner;
    final CreditGuideHelper.ClickCallback clickCallback;

    CreditProfileInfoCallback(CreditGuideHelper owner, CreditGuideHelper.ClickCallback clickCallback) {
        this.owner = owner;
        this.clickCallback = clickCallback;
    }

    @Override
    public void onCreditProfileInfSuccess(CreditProfileBean bean) {
        if (owner.context == null) {
            return;
        }

        if (bean == null) {
            return;
        }

        if (LoginStateManager.getInstance().getPopupDoVideoCurFrequency() > 7) {
            return;
        }

        long popupShowTime = LoginStateManager.getInstance().getPopupDoVideoShowTime();
        long currentTime = System.currentTimeMillis();
        if (currentTime <= popupShowTime) {
            return;
        } else {
            // Milliseconds are cut to whole hours before dividing by 24.0, so 30 hours gives 1.25
            // and proceeds, while 23 hours 59 minutes gives 23 / 24 and returns.
            double days = (currentTime - popupShowTime) / 1000L / 3600L / 24.0;
            if (days < 1.0) {
                return;
            }
        }

        int score = bean.getFirst_make_video_score();
        if (score < 0) {
            return;
        }

        int isCheckin = bean.getIs_today_signin();
        String firstMakeVideo = bean.getFirst_make_video();
        if (!TextUtils.isEmpty(firstMakeVideo)) {
            if (firstMakeVideo.equals("1")) {
                return;
            } else if (firstMakeVideo.equals("0")) {
                if (isCheckin == 1) {
                    MainThreadHandler.post(new MakeVideoGuideRunnable(this, score));
                }
            }
        }
    }

    @Override
    public void onCreditProfileInfFailure(int errorCode, String errorMsg) {
    }
}
