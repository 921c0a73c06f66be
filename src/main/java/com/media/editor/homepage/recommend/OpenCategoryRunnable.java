package com.media.editor.homepage.recommend;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.Clickparam;

/** A course video's link to its category: opens the course category page. */
class OpenCategoryRunnable implements Runnable {
    final VerticalVpCommentFragment fragment;
    final Clickparam clickparam;

    OpenCategoryRunnable(VerticalVpCommentFragment fragment, Clickparam clickparam) {
        this.fragment = fragment;
        this.clickparam = clickparam;
    }

    @Override
    public void run() {
        FragmentNavigator.addFragment(FragmentPlayCourseCategory.newInstance(), 0, 0, 0, 0);
    }
}
