/*
 * Reads the controller's current video when the click happens and pushes the author's profile
 * page, built from the video's qid and nickname.
 */
package com.media.editor.homepage.recommend;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.FragmentMy;
import com.media.editor.homepage.VideoListRecommend;

/** The author of the playing video: opens the author's page. */
class AuthorClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    AuthorClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        VideoListRecommend video = controller.recommendVideo;
        // The lookup happens at click time, so a video that changes while the page is open opens
        // the new video's author. No video or an empty qid opens nothing.
        if (video == null || TextUtils.isEmpty(video.qid)) {
            return;
        }
        FragmentNavigator.addFragment(FragmentMy.newInstance(video.qid, video.nickname), 0, 0, 0, 0);
    }
}
