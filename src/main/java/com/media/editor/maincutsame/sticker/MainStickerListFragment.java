/*
 * Fills the base detail page for one sticker pack. The title and thumb come from the bean, falling
 * back to an empty title and a null thumb when no bean is set, and the entry list is always a new
 * empty list. useItem saves the pack, makes it the current sticker bean and opens editor tab 10.
 */
package com.media.editor.maincutsame.sticker;

import com.media.editor.maincutsame.MaterialDetailFragment;
import com.media.editor.mainedit.MainTabHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one sticker pack: using it adds the pack to the editor's stickers and starts a
 * video.
 */
public class MainStickerListFragment extends MaterialDetailFragment {
    private StickerStoreBean bean;

    public void setBean(StickerStoreBean bean) {
        this.bean = bean;
    }

    public void setStickerStoreBean(StickerStoreBean bean) {
        setBean(bean);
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
        // Needs both a pack and an attached activity; otherwise nothing is saved or opened.
        if (bean == null || getActivity() == null) {
            return;
        }
        StickerStoreDataBase.saveSticker(getContext(), bean);
        StickerConstants.currentBean = bean;
        MainTabHelper.getInstance(getActivity()).openTab(10);
    }
}
