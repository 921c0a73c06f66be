/*
 * Serves a fixed two-page array to a ViewPager through FragmentPagerAdapter: index 0 is the split
 * frame and index 1 the music frame, both built by the caller and held for the adapter's life.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two bottom pages of the split screen: video cell editing, then music.
 */
public class VideoMusicPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;

    public VideoMusicPagerAdapter(Context context, FragmentManager fragmentManager, Fragment_SplitFrame splitFrame, Fragment_MusicFrame musicFrame) {
        super(fragmentManager);
        this.pages = new Fragment[]{splitFrame, musicFrame};
    }

    @Override
    public Fragment getItem(int position) {
        // Not bounds-checked: the pager asks only for positions 0 to getCount() - 1, here 0 or 1.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
