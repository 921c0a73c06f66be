/*
 * Fills the sticker classify tabs from a freshly loaded list. It replaces the fragment's dataList
 * and titles, pushes the data into the pager adapter and picks the starting page. It then sets the
 * offscreen page limit and builds the tabs. A one-shot layout listener then adjusts the tab strip
 * once the tabs are laid out. The task changes views, so it must run on the Android main thread.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.R;
import com.media.editor.material.bean.StickerClassifyBean;
import com.media.editor.util.ResourceUtil;

import java.util.List;

/**
 * 任务：给Tab更新Item
 */
class ClassifyUpdateTask implements Runnable{

    final FragmentStickerClassify classify;
    /**
     * Raw list whose elements must be StickerClassifyBean, because run() reads the copied entries
     * as that type.
     */
    final List items;

    ClassifyUpdateTask(FragmentStickerClassify fragmentStickerClassify, List classifyList) {
        this.classify = fragmentStickerClassify;
        items = classifyList;
    }

    public void run() {
        classify.netErrorLayout.setVisibility(View.GONE);
        classify.dataList.clear();
        classify.dataList.addAll(items);
        classify.titles.clear();
        StringBuilder titlesBuilder=new StringBuilder();
        // Each bean adds exactly one title, so titles stays index-aligned with dataList and the
        // tabs match the pages.
        for (StickerClassifyBean bean:
                classify.dataList) {
            String title=bean.getTitle();
            // A null or empty title falls back to a string resource, so no tab is left blank.
            if(TextUtils.isEmpty(title)){
                title = ResourceUtil.getString(R.string.sticker2);
            }
            classify.titles.add(title);
            titlesBuilder.append(title);
        }
        if(classify.pagerAdapter!=null){
            classify.pagerAdapter.setDataList(classify.dataList);
            classify.pagerAdapter.notifyDataSetChanged();

            // A remembered tab index wins. Without one (negative), page 1 is chosen only when
            // animationClassifies holds more than one entry; otherwise the pager keeps its current
            // page.
            if(classify.lastId >=0){
                classify.viewPager.setCurrentItem(classify.lastId);
            }else if (classify.animationClassifies.size()>1){
                classify.viewPager.setCurrentItem(1);
            }

            // Keeps all other pages alive: 5 titles give a limit of 4. With 0 or 1 title the
            // expression falls back to 1.
            classify.viewPager.setOffscreenPageLimit(classify.titles.size() - 1 > 0 ? classify.titles.size() - 1 : 1);
            // A negative lastId is clamped to 0, so -1 marks the first page.
            classify.updateFirstShowState(Math.max(classify.lastId, 0));
            classify.stickerStoreHelper.setupTabs(classify.tabLayout, classify.titles, "#FFFFFF", "#80FFFFFF", 13, 36, "#ffffff", 0, 0, null);
        }
        // Registered even when pagerAdapter is null; the listener removes itself on the first
        // layout pass.
        classify.tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToTopLayoutListener(this));

    }
}
