/*
 * A two-tab variant of the beautify panel, with filter and picture quality only, running in simple
 * mode and kept as its own singleton.
 */
package com.media.editor.material.audio;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;

/***
 * 分段美化
 */
public class PartMeiHuaFragment extends MeihuaFragment {
    public static PartMeiHuaFragment instance2 = null;

    /**
     * Separate from getInstance: it keeps its own instance2 and first flag, and onDestroy clears
     * instance2.
     */
    public static PartMeiHuaFragment getInstance2() {
        if (instance2 == null) {
            instance2 = new PartMeiHuaFragment();
            instance2.first = true;
        } else {
            instance2.first = false;
        }
        return instance2;
    }

    /**
     * Runs from the parent constructor, so the pager only has positions 0 and 1.
     */
    @Override
    public void initTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(ResourceUtil.getStringResource(R.string.filter));
        tabTitles.add(ResourceUtil.getStringResource(R.string.huazhi));
    }

    /**
     * Makes onViewCreated hide the confirm button.
     */
    @Override
    public boolean isSimpleMode() {
        return true;
    }

    /**
     * Empty, so this variant skips the parent's seek, sticker and touch updates.
     */
    @Override
    public void onTabScrollIdle() {

    }

    @Override
    public void onDestroy() {
        instance2 = null;
        super.onDestroy();

    }

}
