/*
 * Pager adapter whose pages are FragmentEffectItem instances, one per DecorationBean. Each page is
 * linked to the FragmentVisualEffectMain given to setEffectMainFragment. The string list passed to
 * the constructor goes to FragmentListPagerAdapter.
 */
package com.media.editor.material.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.fragment.FragmentEffectItem;
import com.media.editor.material.fragment.FragmentVisualEffectMain;

import java.util.List;

public class VisualEffectPagerAdapter extends FragmentListPagerAdapter {

    private List<DecorationBean> dataList;
    private FragmentVisualEffectMain effectMainFragment;

    public VisualEffectPagerAdapter(FragmentManager fm, List<String> list) {
        super(fm, list);
    }

    public void setEffectMainFragment(FragmentVisualEffectMain effectMainFragment) {
        this.effectMainFragment = effectMainFragment;
    }

    /**
     * Must be called before any page is requested, with at least as many entries as pages, because
     * getItem indexes this list without a null or range check.
     */
    public void setDecorations(List<DecorationBean> list) {
        this.dataList = list;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentEffectItem fragmentEffectItem = FragmentEffectItem.newInstance(dataList.get(position),position);
        // Each page gets whatever main fragment is set at the time it is created. Pages created
        // before setEffectMainFragment receive null.
        fragmentEffectItem.setVisualEffectMain(effectMainFragment);
        return fragmentEffectItem;
    }
}
