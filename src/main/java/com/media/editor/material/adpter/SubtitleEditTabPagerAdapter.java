/*
 * Supplies the pages of the subtitle style pager. For positions 0 through 5, getItem returns the
 * typeface, art style, colour, outline, background and shadow fragments held by the container
 * fragment. setContainer must be called before any page is requested, since getItem reads the
 * container directly.
 */
package com.media.editor.material.adpter;

import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.fragment.FragmentSubtitleEditContainer;

import java.util.List;

public class SubtitleEditTabPagerAdapter extends FragmentListPagerAdapter {

    private FragmentSubtitleEditContainer containerFragment;

    public SubtitleEditTabPagerAdapter(FragmentManager fm, List<String> categoryName) {
        super(fm, categoryName);
    }

    public void setContainer(FragmentSubtitleEditContainer containerFragment) {
        this.containerFragment = containerFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 5 yields null.
        if (position == 0) {
            return containerFragment.getTypefaceFragment();
        } else if (position == 1) {
            return containerFragment.getArtStyleFragment();
        } else if (position == 2) {
            return containerFragment.getColorFragment();
        } else if (position == 3) {
            return containerFragment.getOutlineFragment();
        } else if (position == 4) {
            return containerFragment.getBackgroundFragment();
        } else if (position == 5) {
            return containerFragment.getShadowFragment();
        }
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Only logs and does not call the superclass, so the state passed in is not applied to the
        // pages.
        Log.d("mtest", "SubtitleStickerContainerTabAdapter restoreState");
    }
}
