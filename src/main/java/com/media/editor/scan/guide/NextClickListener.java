/*
 * Handles the overview guide's next button: it closes the dialog and then, if a next listener was
 * set, calls it and reports a tracking event unless event reporting is disabled.
 */
package com.media.editor.scan.guide;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class NextClickListener implements View.OnClickListener{

    final ScanGuideOverviewFragment fragment;

    NextClickListener(ScanGuideOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        // With no listener set, the click only dismisses the dialog and no event is sent.
        if (fragment.nextListener != null) {
            fragment.nextListener.onNextClick();
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(fragment.getContext(), "qhme_video_edit_guide_go");
            }
        }
    }
}
