/*
 * Supplies one FragmentMusicItem page per music category and passes the tab titles to
 * MaterialBaseTabAdapter.
 */
package com.media.editor.material.audio.music;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.BaseAudioBean.CategoryBean;
import com.media.editor.material.MaterialBaseTabAdapter;

import java.util.List;

public class MusicTabAdapter extends MaterialBaseTabAdapter {

    private List<CategoryBean> categories;

    public MusicTabAdapter(FragmentManager fm, List<String> titles, List<CategoryBean> categories) {
        super(fm, titles);

        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new page fragment for the category at the same index, so categories must hold
        // at least as many entries as there are pages.
        return FragmentMusicItem.newInstance(categories.get(position));
    }
}
