/*
 * Forwards each tab tap from the SmartTabLayout strip to the owning fragment, passing the tapped
 * position and true, so the fragment itself does the page switch.
 */
package com.media.editor.simpleEdit;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Moves the top pager to the tapped tab.
 */
class TabClickListener implements SmartTabLayout.OnTabClickListener {
    final Fragment_SplitScreen fragment;

    TabClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClicked(final int position) {
        this.fragment.selectTopTab(position, true);
    }
}
