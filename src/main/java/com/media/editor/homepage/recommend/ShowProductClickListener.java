/*
 * Builds a minimal course-list item from the playing video and pushes the challenge page for that
 * item onto the fragment stack.
 */
package com.media.editor.homepage.recommend;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.material.bean.PlayCourseBean;

/** "Look at the works" of a course challenge: opens the challenge page with its works. */
class ShowProductClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    ShowProductClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        VideoListRecommend video = controller.recommendVideo;
        if (video == null) {
            return;
        }
        // Only the id, recommendid and showtitle are copied, and the id goes in as its string
        // form, so 42 becomes "42"; the item's other fields keep their defaults.
        PlayCourseBean.ListBean item = new PlayCourseBean.ListBean();
        item.setId("" + video.id);
        item.setRecommendid(video.recommendid);
        item.setShowtitle(video.showtitle);
        FragmentNavigator.addFragment(FragmentPlayCourseRace.newInstance(item), 0, 0, 0, 0);
    }
}
