/*
 * Opens the feedback web page from the course list's footer row, first logging a statistics event
 * unless statistics are disabled; any exception while logging is printed and does not stop the
 * page from opening.
 */
package com.media.editor.homepage.adapter;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.widget.WebViewFragment;

class FeedbackClickListener implements View.OnClickListener {
    final PlayCourseRecyclerAdapter adapter;

    FeedbackClickListener(PlayCourseRecyclerAdapter playCourseRecyclerAdapter) {
        this.adapter = playCourseRecyclerAdapter;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!MediaApplication.isStatisticsDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(),  "qhme_play_course_to_feedback");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewFragment.createFeedbackForUpload(MediaApplication.getContext(),"7");
    }
}
