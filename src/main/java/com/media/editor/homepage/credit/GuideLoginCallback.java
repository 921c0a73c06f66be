/*
 * Handles the login guide response requested by CreditGuideHelper.init. It may show the novice
 * gift dialog and records popup state in LoginStateManager. Both the failure path and a completed
 * success path save the last use time.
 */
package com.media.editor.homepage.credit;

import androidx.fragment.app.FragmentManager;

import com.media.editor.MediaApplication;
import com.media.editor.dialog.DialogFragmentNoviceGift;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.bean.CreditGuideLoginBean;
import com.media.editor.login.LoginStateManager;
import com.media.editor.material.callback.GuideLoginCallbackApi;

class GuideLoginCallback implements GuideLoginCallbackApi {
    final CreditGuideHelper owner;

    GuideLoginCallback(CreditGuideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onGuideLoginFailure(int errCode, String errMsg) {
        LoginStateManager.getInstance().saveLastUseTime();
    }

    @Override
    public void onGuideLoginSuccess(CreditGuideLoginBean creditGuideLoginBean) {
        // A null response returns without saving anything.
        if (creditGuideLoginBean == null) {
            return;
        }
        // Only an is_pop of 1 shows the dialog and counts a popup; other values go straight to
        // saving the config.
        if (creditGuideLoginBean.getIs_pop() == 1) {
            DialogFragmentNoviceGift dialogFragmentNoviceGift = DialogFragmentNoviceGift.newInstance(creditGuideLoginBean.getScore());
            // Returning here also skips the config and time saves below, so a missing panel helper
            // or fragment manager leaves the stored state unchanged.
            if (owner.materialFragmentHelper == null) {
                return;
            }
            FragmentManager fragmentManager = owner.materialFragmentHelper.getFragmentManager(owner.fragment);
            if (fragmentManager == null) {
                return;
            }
            dialogFragmentNoviceGift.show(fragmentManager, "DialogFragmentNoviceGift");
            // Counted only after show has been called.
            LoginStateManager.getInstance().incrementPopupCurFrequency();
            try{
                if (!MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_novice_gift_show");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        LoginStateManager.getInstance().savePopupConfig(creditGuideLoginBean.getFrequency(), creditGuideLoginBean.getInterval());
        LoginStateManager.getInstance().saveLastUseTime();
    }

}
