/*
 * Supplies the category pager with one FragmentPlayCourseCategoryItem page per category bean,
 * handing the title list to the base pager adapter. setDataList and setCategoryFragment have to be
 * called before pages are requested, because getItem indexes dataList by page position and links
 * every new page to the stored parent fragment.
 */
package com.media.editor.homepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import com.media.editor.homepage.recommend.FragmentPlayCourseCategory;
import com.media.editor.homepage.recommend.FragmentPlayCourseCategoryItem;
import com.media.editor.material.FragmentListPagerAdapter;

import java.util.List;

public class PlayCourseCategoryPagerAdapter extends FragmentListPagerAdapter {
    private List<PlayCourseCategoryBean> dataList;
    private FragmentPlayCourseCategory categoryFragment;

    public void setCategoryFragment(FragmentPlayCourseCategory fragment) {
        this.categoryFragment = fragment;
    }

    public PlayCourseCategoryPagerAdapter(FragmentManager fm, List<String> mTitleList) {
        super(fm, mTitleList);
    }

    public void setDataList(List<PlayCourseCategoryBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        // A new page is built on each call; dataList.get throws if the position is past the end of
        // the bean list.
        FragmentPlayCourseCategoryItem listFrag = FragmentPlayCourseCategoryItem.newInstance(dataList.get(position),position,-1);
        listFrag.setParentFragment(categoryFragment);
        return listFrag;
    }
}
