/*
 * Supplies the pages of a fragment pager from FragmentPlayCourseRace: page 1 is the ranking page
 * and every other page is a product page.
 */
package com.media.editor.homepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import com.media.editor.homepage.recommend.FragmentPlayCourseRace;
import com.media.editor.material.FragmentListPagerAdapter;

import java.util.List;

public class PlayCourseRacePagerAdapter extends FragmentListPagerAdapter {
    private List<PlayCourseCategoryBean> dataList;
    private FragmentPlayCourseRace raceFragment;

    public PlayCourseRacePagerAdapter(FragmentManager fragmentManager, List<String> titles) {
        super(fragmentManager, titles);
    }

    /**
     * Must be set before the pager asks for any page, because getItem calls it without a null
     * check.
     */
    public void setRaceFragment(FragmentPlayCourseRace raceFragment) {
        this.raceFragment = raceFragment;
    }

    public void setCategoryList(List<PlayCourseCategoryBean> categoryList) {
        this.dataList = categoryList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return raceFragment.createProductFragment();
        } else if (position == 1) {
            return raceFragment.createRankingFragment();
        } else {
            return raceFragment.createProductFragment();
        }
    }
}
