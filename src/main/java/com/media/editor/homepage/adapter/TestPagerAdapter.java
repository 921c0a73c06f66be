/*
 * Returns FragmentTest.newInstance() for every page position; the titles go to the parent pager
 * adapter.
 */
package com.media.editor.homepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.fragment.FragmentTest;

import java.util.List;

public class TestPagerAdapter extends FragmentListPagerAdapter {
    public TestPagerAdapter(FragmentManager fragmentManager, List<String> titles) {
        super(fragmentManager, titles);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentTest.newInstance();
    }
}
