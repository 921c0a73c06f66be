/*
 * Detail page of one effect: title and thumbnail come from the bean, and using it saves the effect
 * to the stored list, leaves it in CutSamePendingData.pendingEffect and asks MainTabHelper to open
 * tab 7.
 */
package com.media.editor.maincutsame.effect;

import com.media.editor.maincutsame.MaterialDetailFragment;
import com.media.editor.maincutsame.music.CutSamePendingData;
import com.media.editor.mainedit.MainTabHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one effect: using it keeps it for the editor's effect panel and starts a video.
 */
public class MainEffectListFragment extends MaterialDetailFragment {
    private MainEffectBean bean;

    public void setBean(MainEffectBean bean) {
        this.bean = bean;
    }

    @Override
    protected String getItemTitle() {
        // Without a bean the title is an empty string while the thumbnail is null.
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
        // Nothing happens without a bean or when the fragment is not attached to an activity.
        if (bean == null || getActivity() == null) {
            return;
        }
        EffectStoreDataBase.saveEffect(getContext(), bean);
        CutSamePendingData.pendingEffect = bean;
        MainTabHelper.getInstance(getActivity()).openTab(7);
    }
}
