/*
 * Handles the two actions on the sign-in guide for CreditGuideHelper. Closing it only reports an
 * event. Tapping it signs in with the owner's context and hides the owner's banner.
 */
package com.media.editor.homepage.credit;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class CreditGuideSignInListener implements
        SignInGuideView.SignInGuideListener {
    final CreditGuideHelper owner;

    CreditGuideSignInListener(CreditGuideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClose(View view) {
        //关闭签到引导
        try {
            // Reporting is skipped when disabled, and any failure is caught and printed, so
            // reporting never throws out of these callbacks.
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(),
                        "qhme_novice_sign_guide_close");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        //触发签到
        CreditCheatManager.getInstance().signIn(owner.context);

        owner.bannerLayout.setVisibility(View.GONE);
        try {
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(),
                        "qhme_novice_sign_guide_gain_click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
