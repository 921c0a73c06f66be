package com.media.editor.material.adpter;

import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.fragment.FragmentSubtitleStickerContainer;

import java.util.List;

/**
 * 字幕主界面的pagerAdapter
 *
 */
public class SubtitlePagerAdapter extends FragmentListPagerAdapter {

    private FragmentSubtitleStickerContainer containerFragment;

    public SubtitlePagerAdapter(FragmentManager fm, List<String> categoryName) {
        super(fm, categoryName);
    }

    public void setContainer(FragmentSubtitleStickerContainer containerFragment) {
        this.containerFragment = containerFragment;
    }

    /**
     * The subtitle page, the word-art page, then the sticker page. setContainer must be called
     * first.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return containerFragment.createSubtitleFragment();
        }
        if (position == 1) {
            return containerFragment.createWordArtFragment();
        }
        return containerFragment.createStickerFragment();
    }

    /**
     * This only logs. The superclass restore is not called.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        Log.d("mtest", "SubtitleStickerContainerTabAdapter restoreState");
    }
}
