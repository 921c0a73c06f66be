/*
 * Sets currentGroup to the tapped group, switches the pager to its page, then scrolls the list to
 * the group's startIndex; positions outside groups are ignored.
 */
package com.media.editor.material;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * A tapped group tab scrolls the transition list to the group's first item.
 */
final class CutToTabClickListener implements SmartTabLayout.OnTabClickListener {
    final CutToFragment fragment;

    CutToTabClickListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClicked(int position) {
        if (position < 0 || position >= fragment.groups.length) {
            return;
        }
        fragment.currentGroup = fragment.groups[position];
        fragment.viewPager.setCurrentItem(position);
        fragment.moveToPosition(fragment.groups[position].startIndex, false);
    }
}
