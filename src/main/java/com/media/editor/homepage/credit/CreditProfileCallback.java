/*
 * Decides from the credit profile whether to show the sign-in guide. Only an is_today_signin of 0
 * shows it, and a missing context or profile, any other value, or a failure shows nothing.
 */
package com.media.editor.homepage.credit;

import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.material.callback.CreditProfileCallbackApi;
import common.MainThreadHandler;

class CreditProfileCallback implements CreditProfileCallbackApi {

    final CreditGuideHelper owner;

    CreditProfileCallback(CreditGuideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCreditProfileInfSuccess(CreditProfileBean creditProfileBean) {
        if (owner.context == null) {
            return;
        }
        if (creditProfileBean == null) {
            return;
        }
        int is_today_signin = creditProfileBean.getIs_today_signin();
        int today_signin_score = creditProfileBean.getToday_signin_score();
        // A value of 1 returns at once, and any value other than 0 or 1 also ends without a guide.
        if (is_today_signin == 1) {
            return;
        } else if (is_today_signin == 0) {
            // The flag is read once, when the profile arrives, so a dismissal during the 2000 ms
            // wait does not shorten that wait.
            if (owner.alertDismissed) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.showSignInGuide(today_signin_score);
                    }
                });
            } else {
                // wait for the credit alert to be dismissed first
                MainThreadHandler.postDelayed(new Runnable() {
                    public void run() {
                        owner.showSignInGuide(today_signin_score);
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onCreditProfileInfFailure(int errCode, String errMsg) {
    }

}
