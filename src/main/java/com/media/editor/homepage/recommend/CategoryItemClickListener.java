package com.media.editor.homepage.recommend;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.adapter.PlayCourseRecyclerAdapter;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.helper.FragmentStack;

/**
 * A tapped course of a category page: a race opens its race page, any other course the vertical
 * video list at that course.
 */
class CategoryItemClickListener implements PlayCourseRecyclerAdapter.OnItemClickListener {
    final FragmentPlayCourseCategoryItem fragment;

    CategoryItemClickListener(FragmentPlayCourseCategoryItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment.items == null || position < 0 || position >= fragment.items.size()) {
            return;
        }
        PlayCourseBean.ListBean item = fragment.items.get(position);
        if (item.racetype == 2) {
            FragmentPlayCourseRace race = FragmentPlayCourseRace.newInstance(item);
            FragmentNavigator.showFragment(race, false);
            FragmentStack.getInstance().push(race);
            return;
        }
        if (fragment.recommendVideos == null || position >= fragment.recommendVideos.size()) {
            return;
        }
        int[] size = {0, 0};
        try {
            size[0] = Integer.valueOf(item.getWidth());
            size[1] = Integer.valueOf(item.getHeight());
        } catch (Exception e) {
            // The size stays 0x0 when it cannot be parsed.
        }
        fragment.showCommentFragment(null, fragment.recommendVideos, size, position);
    }
}
