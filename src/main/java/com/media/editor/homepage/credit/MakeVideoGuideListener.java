package com.media.editor.homepage.credit;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.login.LoginStateManager;

/**
 * Handles closing or accepting the make-video guide that MakeVideoGuideRunnable shows, and reaches
 * the helper's banner and click callback through the runnable's parent.
 */
class MakeVideoGuideListener implements SignInGuideView.SignInGuideListener {

    final MakeVideoGuideRunnable runnable;

    MakeVideoGuideListener(MakeVideoGuideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClose(View view) {
        // Both actions record the popup in LoginStateManager, the same manager whose popup count
        // and show time CreditProfileInfoCallback checks before it shows the guide again.
        LoginStateManager.getInstance().recordPopupDoVideo();
        try {
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(),
                        "qhme_novice_make_video_guide_close");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        LoginStateManager.getInstance().recordPopupDoVideo();
        // The banner is hidden before the optional click callback runs, and the event is reported
        // last with any failure caught.
        runnable.parent.owner.bannerLayout.setVisibility(View.GONE);
        if (runnable.parent.clickCallback != null) {
            runnable.parent.clickCallback.onClick();
        }
        try {
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(),
                        "qhme_novice_make_video_guide_gain_click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
