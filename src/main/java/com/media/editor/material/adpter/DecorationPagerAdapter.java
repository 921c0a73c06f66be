package com.media.editor.material.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.fragment.FragmentEffectItem;
import com.media.editor.material.fragment.FragmentVisualEffectMain;

import java.util.List;

/**
 * Builds one FragmentEffectItem page per decoration category, taking the page's DecorationBean
 * from dataList and wiring it back to the main visual-effect fragment. setDataList and setFragment
 * must be called before the pager requests pages.
 */
public class DecorationPagerAdapter extends FragmentListPagerAdapter {

    private FragmentVisualEffectMain fragment;
    private List<DecorationBean> dataList;

    public DecorationPagerAdapter(FragmentManager fm, List<String> stringList) {
        super(fm, stringList);
    }

    public void setFragment(FragmentVisualEffectMain fragment) {
        this.fragment = fragment;
    }

    public void setDataList(List<DecorationBean> datatypeList) {
        this.dataList = datatypeList;
    }

    @Override
    public Fragment getItem(int position) {
        // dataList needs an entry for every position the pager requests; an unset list or a
        // missing index throws, and a fresh fragment is created on each call.
        FragmentEffectItem fragmentDecorationMaterial = FragmentEffectItem.newInstance(dataList.get(position), position);
        fragmentDecorationMaterial.setVisualEffectMain(fragment);
        return fragmentDecorationMaterial;
    }
}
