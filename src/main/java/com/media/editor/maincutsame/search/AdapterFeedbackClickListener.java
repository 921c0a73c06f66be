/*
 * Opens the upload-feedback web page from the template list adapter, taking the activity from the
 * adapter's host fragment. The analytics call sits in a try/catch, so an exception there is
 * printed and the page still opens.
 */
package com.media.editor.maincutsame.search;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.widget.WebViewFragment;

class AdapterFeedbackClickListener implements View.OnClickListener {
    final MainTemplateSearchFragment.TemplateAdapter adapter;

    AdapterFeedbackClickListener(MainTemplateSearchFragment.TemplateAdapter adapter) {
        this.adapter = adapter;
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
        WebViewFragment.createFeedbackForUpload(adapter.host.getActivity(), "9");
    }
}
