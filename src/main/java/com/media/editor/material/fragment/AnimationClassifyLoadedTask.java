/*
 * Installs a loaded list of sticker animation classifies and their tab titles into
 * FragmentStickerClassify. It hides the error layout, switches the page state to content, and
 * swaps the fragment's three lists. When a pager adapter exists, it hands the lists over,
 * refreshes the pager and restores the last shown classify.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.bean.StickerAnimationClassifyBean;

import java.util.List;

/**
 * Fills the sticker pages with the loaded animation classifies and their titles; runs on the UI
 * thread.
 */
class AnimationClassifyLoadedTask implements Runnable {
    final FragmentStickerClassify fragment;
    final List<StickerAnimationClassifyBean> animations;
    final List<String> titles;

    AnimationClassifyLoadedTask(FragmentStickerClassify fragment, List<StickerAnimationClassifyBean> animations, List<String> titles) {
        this.fragment = fragment;
        this.animations = animations;
        this.titles = titles;
    }

    @Override
    public void run() {
        // Either view may be null if the fragment's views were never made, so each one is checked.
        if (fragment.netErrorLayout != null) {
            fragment.netErrorLayout.setVisibility(View.GONE);
        }
        if (fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showContent();
        }
        // animationClassifies and dataList receive the same items.
        fragment.animationClassifies.clear();
        fragment.animationClassifies.addAll(animations);
        fragment.dataList.clear();
        fragment.dataList.addAll(animations);
        fragment.titles.clear();
        fragment.titles.addAll(titles);
        // Without a pager adapter the lists are still swapped, but nothing is redrawn.
        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter.setAnimationClassifyList(fragment.animationClassifies);
            fragment.pagerAdapter.setDataList(fragment.dataList);
            fragment.pagerAdapter.notifyDataSetChanged();
            // A negative lastId, such as -1, becomes 0.
            fragment.updateFirstShowState(Math.max(fragment.lastId, 0));
        }
    }
}
