/*
 * Feeds the detail ViewPager from a fragment list and a parallel title array, which
 * setFragmentsAndTitles replaces together. Because getItemPosition always returns POSITION_NONE,
 * each notifyDataSetChanged makes the pager treat its current pages as gone and fetch the items
 * again.
 */
package com.media.editor.detailpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

import java.util.List;

/**
 * Detail页面的ViewPager的适配器
 */

public class DetailPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public DetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentsAndTitles(List<Fragment> tabs, String[] titles) {
        this.fragments = tabs;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions, including any position while no fragments are set, get a
        // single-space title instead of an index error.
        if (position < 0 || position >= getCount()) {
            return " ";
        }
        return titles[position];
    }

    public void updateCommentTitle(String commentCount) {
        // Only a two-title array is changed, at index 1, and no notifyDataSetChanged follows.
        if (titles != null && titles.length == 2) {
            titles[1] = String.format(ResourceUtil.getStringResource(R.string.comment_number_), commentCount);
        }
    }
}
