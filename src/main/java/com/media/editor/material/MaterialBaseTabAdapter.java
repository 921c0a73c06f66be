/*
 * Base pager adapter that takes its page count and page titles from one list of titles and leaves
 * building each page's fragment to subclasses.
 */
package com.media.editor.material;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 素材 TabAdapter
 */
public abstract class MaterialBaseTabAdapter extends FragmentStatePagerAdapter {
    //标题
    private List<String> titles;

    public MaterialBaseTabAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end, or a null list, gives an empty title instead of throwing.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        } else {
            return "";
        }
    }

    @Override
    public abstract Fragment getItem(int position);
}
