/*
 * Opens the detail page of a recommended video when its grid cell is tapped. If the adapter
 * belongs to a DetailFragment, that page's leavePage runs first. A new DetailFragment is then
 * built with the adapter's context and the video's id, url and thumb, and shown. A click event
 * carrying the video id is recorded unless statistics are disabled.
 */
package com.media.editor.detailpage;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.VideoListRecommend;

import java.util.HashMap;

class RecommendClickListener implements View.OnClickListener {
    final VideoRecommendAdapter adapter;
    final VideoListRecommend video;

    RecommendClickListener(VideoRecommendAdapter adapter, VideoListRecommend video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if(this.adapter.fragment != null && (this.adapter.fragment instanceof DetailFragment)){
            DetailFragment detailFragment = (DetailFragment) this.adapter.fragment;
            detailFragment.leavePage();
        }

        DetailFragment fragment = new DetailFragment();
        fragment.setContext(this.adapter.mContext);
        // The numeric id is turned into a string by concatenation with "".
        fragment.setVideoInfo("" + video.id, video.url, video.thumb);
        FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
        if (!MediaApplication.isStatisticsDisabled()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("vid", "" + video.id);
            EventTracker.onEvent(this.adapter.mContext, "qhme_video_detail_recommend", map);
        }
    }
}
