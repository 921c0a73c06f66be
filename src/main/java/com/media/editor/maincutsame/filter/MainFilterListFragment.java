/*
 * Detail page of one filter, reading title and thumbnail from its bean; using it leaves the filter
 * in CutSamePendingData.pendingMeihuaMusic and asks MainTabHelper to open tab 4.
 */
package com.media.editor.maincutsame.filter;

import com.media.editor.maincutsame.MaterialDetailFragment;
import com.media.editor.maincutsame.music.CutSamePendingData;
import com.media.editor.mainedit.MainTabHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one filter: using it opens a video's beautify panel on it.
 */
public class MainFilterListFragment extends MaterialDetailFragment {
    private MainFilterBean bean;

    public void setBean(MainFilterBean bean) {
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
        return new ArrayList<>();
    }

    @Override
    protected void useItem() {
        if (bean == null || getActivity() == null) {
            return;
        }
        // Unlike the effect and music pages, nothing is written to a stored list here, so the
        // filter is handed over through the pending field alone.
        CutSamePendingData.pendingMeihuaMusic = bean;
        MainTabHelper.getInstance(getActivity()).openTab(4);
    }
}
