/*
 * Pager adapter for three pages, with titles taken from the constructor list: position 0 is a
 * Fragment_MyProject built with false, position 1 one built with true, and position 2 a
 * Fragment_MyRecord.
 */
package com.media.editor.material.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.homepage.Fragment_MyProject;
import com.media.editor.homepage.Fragment_MyRecord;
import com.media.editor.material.FragmentListPagerAdapter;

import java.util.HashMap;
import java.util.List;

public class MaterialFragmentPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles;
    /**
     * Holds the fragments for positions 0, 1 and 2 under keys "0", "2" and "3"; each is created on
     * first request and the same instance is returned afterwards.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<>();

    public MaterialFragmentPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
        this.titles = titles;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                if (fragmentCache.containsKey("0")) {
                    return fragmentCache.get("0");
                } else {
                    fragment = Fragment_MyProject.newInstance(false);
                    fragmentCache.put("0", fragment);
                    return fragment;
                }
            case 1:
                if (fragmentCache.containsKey("2")) {
                    return fragmentCache.get("2");
                } else {
                    fragment = Fragment_MyProject.newInstance(true);
                    fragmentCache.put("2", fragment);
                    return fragment;
                }
            case 2:
                if (fragmentCache.containsKey("3")) {
                    return fragmentCache.get("3");
                } else {
                    fragment = Fragment_MyRecord.newInstance();
                    fragmentCache.put("3", fragment);
                    return fragment;
                }
            // Positions past 2 are not cached, so each call builds a new Fragment_MyProject.
            default:
                return Fragment_MyProject.newInstance(false);
        }

    }

    /**
     * Yields an empty title when titles is null or position is out of range; the exception is
     * printed and swallowed.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        try {
            return titles.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
