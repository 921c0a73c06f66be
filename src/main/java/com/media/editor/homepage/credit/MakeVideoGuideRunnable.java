package com.media.editor.homepage.credit;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.ResourceUtil;

/**
 * Posted by CreditProfileInfoCallback through MainThreadHandler, it fills the helper's guide view
 * with the make-video text and its score, then reports that the guide was shown.
 */
class MakeVideoGuideRunnable implements Runnable {

    final CreditProfileInfoCallback parent;
    final int score;

    MakeVideoGuideRunnable(CreditProfileInfoCallback parent, int score) {
        this.parent = parent;
        this.score = score;
    }

    /**
     * Without a banner layout nothing is attached or reported; otherwise the view is attached,
     * filled and given its listener before init is called.
     */
    @Override
    public void run() {
        //显示做视频引导视图
        if (parent.owner.bannerLayout != null) {
            parent.owner.signInGuideView.attachTo(parent.owner.bannerLayout);
            parent.owner.signInGuideView.setGuideContent(ResourceUtil.getStringResource(R.string.make_video_get_score), score,
                    ResourceUtil.getStringResource(R.string.goto_make_video));
            parent.owner.signInGuideView.setSignInGuideListener(new MakeVideoGuideListener(this));
            parent.owner.signInGuideView.init();
            try {
                if (!MediaApplication.isEventReportDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(),
                            "qhme_novice_make_video_guide_show");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
