/*
 * Page count and titles come from the title list given at construction; a null list gives zero
 * pages.
 */
package com.media.editor.material;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter with one page per title; subclasses make the page fragments.
 */
public abstract class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> titles;

    public FragmentListPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the list gives a null title rather than an exception.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
