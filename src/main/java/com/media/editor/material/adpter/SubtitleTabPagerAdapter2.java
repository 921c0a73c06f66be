/*
 * Pages a list of subtitle groups, one page per inner list, each a
 * FragmentSubtitleTabItemRecyclerV built from that group and its index. As a
 * FragmentStatePagerAdapter it may destroy pages far from the current one and rebuild them later
 * through getItem.
 */
package com.media.editor.material.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.fragment.FragmentSubTitle;
import com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV;

import common.logger.Logger2;

import java.util.ArrayList;

public class SubtitleTabPagerAdapter2 extends FragmentStatePagerAdapter {
    private final String TAG;
    private FragmentSubTitle subtitleFragment;
    private ArrayList<ArrayList<SubtitleBean>> tabItems;

    public SubtitleTabPagerAdapter2(FragmentManager fragmentManager, ArrayList<ArrayList<SubtitleBean>> tabItems) {
        super(fragmentManager);
        this.TAG = "SubtitleTabPagerAdapter";
        this.tabItems = tabItems;
    }

    public void setSubtitleFragment(FragmentSubTitle fragmentSubTitle) {
        this.subtitleFragment = fragmentSubTitle;
    }

    @Override
    public int getCount() {
        ArrayList<ArrayList<SubtitleBean>> arrayList = this.tabItems;
        // A null list shows no pages.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public Fragment getItem(int i) {
        ArrayList<ArrayList<SubtitleBean>> arrayList = this.tabItems;
        // Positions past the list are logged and answered with null instead of throwing.
        if (arrayList != null && arrayList.size() > i) {
            // A fresh fragment is built on each call, so it holds only the group and index passed
            // here.
            return FragmentSubtitleTabItemRecyclerV.newInstance(this.tabItems.get(i), i);
        }
        Logger2.e("SubtitleTabPagerAdapter", "getItem  position is NULL " + i);
        return null;
    }
}
