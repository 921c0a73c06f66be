/*
 * Handles taps on the course hint that NavTitleBar.addCourseHint creates. It logs the tap, then
 * opens the course screen from the hint's context, which must be an Activity or the cast fails.
 */
package com.media.editor.view;

import android.app.Activity;
import android.view.View;

import com.media.editor.Course.CourseActivity;
import com.media.editor.Course.CourseLogger;

class AddCourseClickListener implements  View.OnClickListener {
    final NavTitleBar navBar;

    AddCourseClickListener(NavTitleBar v)
    {
        navBar = v;
    }

    @Override
    public void onClick(View view) {
        CourseLogger.info("nav02","NavTitleBar--addCourse-OnClickListener-01->");
        CourseActivity.start((Activity)navBar.courseHint.getContext());
    }
}
