package com.media.editor.homepage.recommend;

import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.homepage.VideoListRecommend;

import java.util.List;

/**
 * Told by the recommend list when its next page has loaded: the vertical pager shares that list,
 * so it only has to show the new pages.
 */
class RecommendDataListener extends Fragment_Recommend.ListCallback {
    private final VerticalVpCommentFragment fragment;

    RecommendDataListener(VerticalVpCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<VideoListRecommend> refreshedList) {
        if (fragment.fullVideoAdapter != null) {
            fragment.fullVideoAdapter.notifyDataSetChanged();
        }
    }
}
