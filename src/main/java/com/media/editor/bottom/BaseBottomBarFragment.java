/*
 * Defines what a bottom tab bar fragment offers its host: a current tab index, plus hooks for
 * pager scrolling, page selection, enabling tabs, resetting tabs and click listeners, which are
 * empty by default. setSelected passes its index to selectTab with animation off.
 */
package com.media.editor.bottom;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.widget.TabTitleView;

public abstract class BaseBottomBarFragment extends Fragment {
    
    public static boolean bottomBarFlag = false;

    /**
     * Subclasses return the tab index they last selected.
     */
    public abstract int getCurrentIndex();

    public void onPageScrolled(ViewPager viewPager, int position, float positionOffset) {

    }

    public void onBarViewCreated(View view) {

    }

    public void setTabsEnabled(boolean enabled) {

    }

    /**
     * 选择item
     *
     * @param index
     */
    public void setSelected(int index) {
        selectTab(index, false);
    }

    /**
     * Subclasses do the real selection here.
     */
    public void selectTab(int curIndex, boolean animate) {

    }

    public void onPageSelected(int position) {

    }

    public void onTabsReset() {

    }

    public void setOnTabClickListener(TabTitleView.TabSelectListener tabListener) {

    }
}
