package com.media.editor.maincutsame;

import com.media.editor.homepage.bean.PlayCourseCategoryBean;

import java.util.List;

/**
 * The course categories arrived: the page loads the courses of each category (1 the header
 * strip, 2 the grid); another category is kept as the one the collection entry opens.
 */
class RecordClock implements Runnable {
    final Fragment_MainCourseCategory fragment;
    final List<PlayCourseCategoryBean> categories;

    RecordClock(Fragment_MainCourseCategory fragment, List<PlayCourseCategoryBean> categories) {
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public void run() {
        if (fragment.context == null || categories == null) {
            return;
        }
        for (PlayCourseCategoryBean category : categories) {
            int id = category.getCategory();
            if (id == 1 || id == 2) {
                fragment.loadCourses(fragment.context, id);
            } else if (fragment.categoryBean == null) {
                fragment.categoryBean = category;
            }
        }
    }
}
