package com.media.editor.material.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.fragment.FragmentDecoration;
import com.media.editor.material.fragment.FragmentDecorationMaterial;

import java.util.List;

public class DecorationPagerAdapter extends FragmentListPagerAdapter {

    private FragmentDecoration fragment;
    private List<DecorationBean> dataList;

    public DecorationPagerAdapter(FragmentManager fm, List<String> stringList) {
        super(fm, stringList);
    }

    public void setFragment(FragmentDecoration fragment) {
        this.fragment = fragment;
    }

    /**
     * Must hold one entry per tab and be set before pages are built, because getItem indexes it by
     * position.
     */
    public void setDataList(List<DecorationBean> datatypeList) {
        this.dataList = datatypeList;
    }

    /**
     * Builds a new fragment on every call and hands it the parent fragment given to setFragment.
     */
    @Override
    public Fragment getItem(int position) {
        FragmentDecorationMaterial fragmentDecorationMaterial = FragmentDecorationMaterial.newInstance(dataList.get(position), position);
        fragmentDecorationMaterial.setDecorationFragment(fragment);
        return fragmentDecorationMaterial;
    }
}
