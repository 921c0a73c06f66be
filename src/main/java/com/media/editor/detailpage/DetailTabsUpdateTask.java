/*
 * Runs on the UI thread once the detail data is stored, and builds two pager tabs from
 * videoRecommend. The video tab is given the data directly, and the comment tab is created from
 * its vid, video URL and qid. It then ends the loading state, plays the enter animation when
 * requested, marks the data as loaded and calls onDataLoaded.
 */
package com.media.editor.detailpage;

import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;

//更新UI
class DetailTabsUpdateTask implements Runnable {
    final DetailDataCallback dataCallback;

    DetailTabsUpdateTask(DetailDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void run() {
        // Without a pager adapter the tabs are skipped, but the loading state still ends.
        if (dataCallback.detailFragment.pagerAdapter != null) {
            ArrayList<Fragment> fragments = new ArrayList<>();
            DetailVideoFragment detailVideoFragment = DetailVideoFragment.newInstance(dataCallback.detailFragment);
            detailVideoFragment.setDetailData(dataCallback.detailFragment.videoRecommend);
            fragments.add(detailVideoFragment);
            fragments.add(DetailCommentFragment.newInstance(dataCallback.detailFragment.videoRecommend.getVid(), dataCallback.detailFragment.videoRecommend.getVideoUrl(), dataCallback.detailFragment.videoRecommend.qid, false, 3));
            dataCallback.detailFragment.pagerAdapter.setFragmentsAndTitles(fragments, new String[]{ResourceUtil.getStringResource(R.string.tab_video), ResourceUtil.getStringResource(R.string.layout_fragment_notify)});
        }
        dataCallback.detailFragment.hideLoading();
        if (dataCallback.showAfterLoad) {
            dataCallback.detailFragment.playEnterAnimation();
        }
        dataCallback.detailFragment.setLoading(false);
        dataCallback.detailFragment.dataLoaded = true;
        dataCallback.detailFragment.onDataLoaded();
    }
}
