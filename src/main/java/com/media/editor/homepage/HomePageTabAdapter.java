/*
 * Fragment pager for the two home-page tabs: position 0 builds the projects fragment, position 1
 * builds the productions fragment, and titles are looked up by the same index.
 * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet.
 */
package com.media.editor.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomePageTabAdapter extends FragmentPagerAdapter {
    /**
     * Must match the length of titles and the cases in getItem, because getPageTitle indexes the
     * array directly.
     */
    private static final int PAGE_COUNT = 2;
    private String[] titles = new String[]{"我的项目", "我的作品"};

    public HomePageTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return Fragment_MyProject.newInstance();
            case 1:
                return Fragment_MyProduction.newInstance();
        }
        // Any position other than 0 or 1 gives null.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
