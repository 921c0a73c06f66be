package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.material.bean.SubtitleShowStyleEnum;

import java.util.List;

/**
 * Fills the subtitle tabs and pages with the loaded categories; runs on the UI thread.
 */
class SubClassifySuccessRunnable implements Runnable {
    final FragmentSubtitleClassify fragment;
    final List<SubtitleClassifyBean> items;

    SubClassifySuccessRunnable(FragmentSubtitleClassify fragment, List<SubtitleClassifyBean> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        if (fragment.netErrorLayout != null) {
            fragment.netErrorLayout.setVisibility(View.GONE);
        }
        if (fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showContent();
        }
        fragment.dataList.clear();
        fragment.dataList.addAll(items);
        fragment.titles.clear();
        for (SubtitleClassifyBean bean : fragment.dataList) {
            fragment.titles.add(bean.getTitle());
        }
        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
        // The tabs stay hidden until data arrives, and for good in the recycler style.
        if (fragment.tabLayout != null && fragment.showStyle != SubtitleShowStyleEnum.RECYCLER_VIEW) {
            fragment.tabLayout.setVisibility(View.VISIBLE);
        }
    }
}
