package com.media.editor.homepage.recommend;

import android.view.View;

/** The course picture plays the course video with its comments. */
class CourseImageClickListener implements View.OnClickListener {
    final FragmentPlayCourseRace fragment;

    CourseImageClickListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openVideoComments();
    }
}
