/*
 * Runnable that has the fragment parse one category's raw course response into a PlayCourseBean
 * and passes it on, or reports an empty-data error instead.
 */
package com.media.editor.maincutsame;

import com.media.editor.R;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.util.ResourceUtil;

/**
 * Parses a category's courses on the main thread and hands them to the page.
 */
class Segment implements Runnable {
    final Fragment_MainCourseCategory fragment;
    final String response;
    final int categoryId;

    Segment(Fragment_MainCourseCategory fragment, String response, int categoryId) {
        this.fragment = fragment;
        this.response = response;
        this.categoryId = categoryId;
    }

    @Override
    public void run() {
        PlayCourseBean courses = fragment.parseCourseBean(response);
        // A null parse result goes to handleError with code 402 and the empty-data text, and
        // onCourseDataLoaded is skipped.
        if (courses == null) {
            fragment.handleError(402, ResourceUtil.getStringResource(R.string.request_data_empty));
            return;
        }
        fragment.onCourseDataLoaded(courses, categoryId);
    }
}
