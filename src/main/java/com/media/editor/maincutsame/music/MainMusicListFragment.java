/*
 * Detail page of one music collection: lists its tracks as entries and, on use, saves the
 * collection, leaves it in CutSamePendingData.pendingMusic and asks MainTabHelper to open tab 9.
 */
package com.media.editor.maincutsame.music;

import com.media.editor.maincutsame.MaterialDetailFragment;
import com.media.editor.mainedit.MainTabHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one music collection with its songs: using it keeps the collection for the music
 * panel and starts a video on it.
 */
public class MainMusicListFragment extends MaterialDetailFragment {
    private MusicStoreBean bean;

    public void setBean(MusicStoreBean bean) {
        this.bean = bean;
    }

    @Override
    protected String getItemTitle() {
        return bean == null ? "" : bean.getTitle();
    }

    @Override
    protected String getItemThumb() {
        return bean == null ? null : bean.getThumb();
    }

    @Override
    protected List<String> getEntries() {
        List<String> entries = new ArrayList<>();
        // A missing bean or track list gives an empty entry list.
        if (bean != null && bean.getList() != null) {
            for (MusicStoreBean.MusicTrack track : bean.getList()) {
                // Each entry is title plus author, e.g. "Rain" and "Lee" give "Rain - Lee"; a null
                // author leaves the title alone.
                entries.add(track.author == null ? track.title : track.title + " - " + track.author);
            }
        }
        return entries;
    }

    @Override
    protected void useItem() {
        if (bean == null || getActivity() == null) {
            return;
        }
        // Saving puts the collection at the front of the stored list before the editor tab is
        // opened.
        MusicStoreDataBase.saveStore(getContext(), bean);
        CutSamePendingData.pendingMusic = bean;
        MainTabHelper.getInstance(getActivity()).openTab(9);
    }
}
