/*
 * Does the same feedback action as the adapter's listener but is bound directly to the search
 * fragment. It reports the event unless reporting is disabled, swallows any exception from that
 * call, then opens the feedback page with the host's activity.
 */
package com.media.editor.maincutsame.search;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.widget.WebViewFragment;

class FeedbackClickListener implements View.OnClickListener {
    final MainTemplateSearchFragment host;

    FeedbackClickListener(MainTemplateSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        try {
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_template_to_feedback");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewFragment.createFeedbackForUpload(host.getActivity(), "9");
    }
}
