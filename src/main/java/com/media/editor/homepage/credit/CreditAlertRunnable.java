/*
 * Shows the credit reward alert on the main thread, then starts the credit profile request that
 * may lead to the sign-in guide. CreditIncreaseCallback posts it, and it reaches CreditGuideHelper
 * through owner.owner.
 */
package com.media.editor.homepage.credit;

import androidx.fragment.app.DialogFragmentCreditAlert;
import androidx.fragment.app.FragmentManager;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class CreditAlertRunnable implements Runnable {

    final String title;
    final int score;
    final CreditIncreaseCallback owner;

    CreditAlertRunnable(CreditIncreaseCallback owner, String title, int score) {
        this.owner = owner;
        this.title = title;
        this.score = score;
    }

    @Override
    public void run() {
        DialogFragmentCreditAlert dialogFragment
                = DialogFragmentCreditAlert.newInstance(title, score);
        dialogFragment.setDismissInf(new CreditAlertDismissListener(this));
        // If the panel helper or its fragment manager is missing, the run ends here, with no
        // alert, no profile request and no event.
        if (owner.owner.materialFragmentHelper == null) {
            return;
        }
        FragmentManager fragmentManager = owner.owner.materialFragmentHelper.getFragmentManager(owner.owner.fragment);
        if (fragmentManager == null) {
            return;
        }
        dialogFragment.show(fragmentManager, "DialogFragmentCreditAlert");
        owner.owner.fetchCreditProfile();
        // Tracker errors are caught so they cannot escape this main-thread task.
        try {
            if (!MediaApplication.isStatisticsDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_novice_gift_reward");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
