/*
 * Backs the group tab strip: page count and titles are read from the fragment's groups array on
 * each call, and every page is a new NullFragment.
 */
package com.media.editor.material;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.media.editor.material.audio.record.NullFragment;

/**
 * One empty page per transition group; it only gives the tab strip its group names.
 */
final class CutToPagerAdapter extends FragmentPagerAdapter {
    final CutToFragment fragment;

    CutToPagerAdapter(CutToFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return new NullFragment();
    }

    @Override
    public int getCount() {
        return fragment.groups.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position stays below groups.length, because the pager asks only for positions under
        // getCount.
        return fragment.groups[position].groupName;
    }
}
