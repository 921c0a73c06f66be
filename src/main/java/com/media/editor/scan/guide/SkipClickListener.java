/*
 * Handles the overview guide's skip button: it closes the dialog, turns the guide switch off and
 * sets two further preference keys to false, then reports a skip event unless event reporting is
 * disabled.
 */
package com.media.editor.scan.guide;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.GuidePrefs;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.PreferenceUtil;

class SkipClickListener implements View.OnClickListener{

    final ScanGuideOverviewFragment fragment;

    SkipClickListener(ScanGuideOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        // With this off, ScanGuideNextFragment.showIfNeeded returns null from then on.
        GuidePrefs.setGuideEnabled(fragment.getContext(), false);
        PreferenceUtil.put(fragment.getContext(), "show_slide_guide", Boolean.FALSE);
        PreferenceUtil.put(fragment.getContext(), "show_swape_guide", Boolean.FALSE);

        if (!MediaApplication.isEventReportDisabled()) {
            EventTracker.onEvent(fragment.getContext(), "qhme_video_edit_guide_simple_skip");
        }
    }
}
