/*
 * Pager adapter for the cut-same tab's inner pages: one page per title, built lazily in getItem
 * and cached in an array of the same length. Position 0 is a template page linked to the owning
 * fragment and, if set beforehand, to the search box; position 1 is the material page; each later
 * position is a course category page. setPrimaryItem records the page on screen for
 * getCurrentFragment.
 */
package com.media.editor.maincutsame;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The template tab's inner pages: templates, materials and courses, in the order of the titles.
 * Each page is made once and kept, so {@link #getItem} always answers the same fragment.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    final Fragment_MainCutSame fragment;
    private final List<String> titles;
    /**
     * One slot per title; a null slot means that page has not been built yet.
     */
    private final Fragment[] pages;
    private TextView searchText;
    private Fragment currentFragment;

    TabPagerAdapter(Fragment_MainCutSame fragment, FragmentManager fm, List<String> titles) {
        super(fm);
        this.fragment = fragment;
        this.titles = titles;
        this.pages = new Fragment[titles.size()];
    }

    /** The search box the template page binds to. */
    void setSearchText(TextView searchText) {
        this.searchText = searchText;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (pages[position] == null) {
            switch (position) {
                case 0:
                    Fragment_MainTemplate template = new Fragment_MainTemplate();
                    template.setCutSameFragment(fragment);
                    // setSearchText must run before the first getItem(0), or the template page is
                    // built without the search box bound.
                    if (searchText != null) {
                        template.bindSearchText(searchText);
                    }
                    pages[position] = template;
                    break;
                case 1:
                    pages[position] = new FragmentMaterial();
                    break;
                default:
                    // With four titles, positions 2 and 3 each get their own course category
                    // instance.
                    pages[position] = Fragment_MainCourseCategory.newInstance();
                    break;
            }
        }
        return pages[position];
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this with the page now in front, so getCurrentFragment returns null
        // until it first runs.
        currentFragment = (Fragment) object;
    }

    Fragment getCurrentFragment() {
        return currentFragment;
    }
}
