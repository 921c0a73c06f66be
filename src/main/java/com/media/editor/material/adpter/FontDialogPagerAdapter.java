/*
 * Supplies the pages of the font dialog pager, building a typeface page for every position except
 * position 2, which gets a color page; positions are bounded by the titles list.
 */
package com.media.editor.material.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.fragment.FragmentDialogFontColor;
import com.media.editor.material.fragment.FragmentDialogFontTypeface;

import java.util.List;

public class FontDialogPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles;
    private FragmentManager fragmentManager;
    public FontDialogPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
        this.titles = titles;
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when there are no titles or the position is at or past their count.
        // Positions 0 and 1, and any position above 2, all get a new typeface page.
        if (titles == null || titles.size() <= position) {
            return null;
        }
        switch (position) {
            case 0:
                return FragmentDialogFontTypeface.newInstance();
            case 1:
                return FragmentDialogFontTypeface.newInstance();
            case 2:
                return FragmentDialogFontColor.newInstance();
            default:
                return FragmentDialogFontTypeface.newInstance();
        }
    }
}
