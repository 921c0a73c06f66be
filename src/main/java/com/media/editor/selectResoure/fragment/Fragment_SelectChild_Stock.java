package com.media.editor.selectResoure.fragment;

import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;

import java.util.List;

/**
 * Stock tab: the stock footage already downloaded to the stock folder.
 */
public class Fragment_SelectChild_Stock extends Fragment_SelectChild_Base {
    @Override
    protected List<MediaItem> getItemList() {
        return SelectManager.getInstance().getStockMediaItems();
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected void loadAlbum(Album album) {
        SelectManager.getInstance().scanStockMedia();
        onDataLoaded();
    }
}
