/*
 * Fills the classify fragment with newly loaded categories and their names, then rebuilds the
 * pager and tabs. A one-shot layout listener adjusts tab spacing once the tabs have been laid out.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.bean.DecorateClassifyBean;

import java.util.ArrayList;
import java.util.List;

class ClassifyDataUpdateRunnable implements Runnable {
    final FragmentPIPMaterialClassify fragment;
    final List subItems;
    final List items;

    ClassifyDataUpdateRunnable(FragmentPIPMaterialClassify fragmentPIPMaterialClassify, List items, List subItems) {
        this.fragment = fragmentPIPMaterialClassify;
        this.items = items;
        this.subItems = subItems;
    }

    @Override
    public void run() {
        // A successful load hides any failure layout left by an earlier error.
        fragment.headerView.getFailLayout().setVisibility(View.GONE);
        // The fragment's lists are cleared and refilled, not replaced, so adapters holding these
        // list objects see the new contents.
        fragment.dataList.clear();
        fragment.dataList.addAll(this.items);
        fragment.classifyNames.clear();
        fragment.classifyNames.addAll(this.subItems);
        // Without a pager adapter, only the data lists are updated and no tabs are built. The
        // layout listener below is still attached.
        if (fragment.pagerAdapter != null) {
            List arrayList = new ArrayList();
            // Flags are collected in item order, so flag i belongs to tab i. Every item must be a
            // DecorateClassifyBean or the cast fails.
            for (int i = 0; i < this.items.size(); i++) {
                arrayList.add(((DecorateClassifyBean) this.items.get(i)).getFlag());
            }
            fragment.pagerAdapter.setDataList(fragment.dataList);
            fragment.pagerAdapter.notifyDataSetChanged();
            fragment.tabHelper.setupTabs(fragment.tabLayout, fragment.classifyNames, "#FFFFFF", "#8CFFFFFF", 14.0f, 28.0f, "#ffffff", 0.0f, 0.0f, arrayList);
        }
        this.fragment.tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ClassifyLayoutListener(this));
    }
}
