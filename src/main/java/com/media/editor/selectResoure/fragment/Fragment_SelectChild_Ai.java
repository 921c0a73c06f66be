/*
 * Fills the AI tab from AiAlbumManager's snap points. loadAlbum flattens every point's beans, in
 * order, into one list of type-2 media items, stores it in items and calls onDataLoaded.
 * getItemList then hands that list to the base class, and clearCache drops it so the next load
 * builds it again.
 */
package com.media.editor.selectResoure.fragment;

import com.media.editor.aialbum.AiAlbumManager;
import com.media.editor.aialbum.TimelineSnapPoint;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * AI album tab: the media the AI albums sorted, album by album.
 */
public class Fragment_SelectChild_Ai extends Fragment_SelectChild_Base {
    /**
     * Null until loadAlbum runs, and null again after clearCache.
     */
    private List<MediaItem> items;

    @Override
    protected List<MediaItem> getItemList() {
        return items;
    }

    @Override
    protected void clearCache() {
        items = null;
    }

    @Override
    protected void loadAlbum(Album album) {
        List<MediaItem> data = new ArrayList<>();
        int span = SelectManager.getInstance().getSpanCount();
        for (TimelineSnapPoint point : AiAlbumManager.getInstance().getAlbumItems()) {
            for (MediaBean bean : point.beans) {
                MediaItem item = new MediaItem(2, bean);
                // The span index is the running count modulo the span count. With 4 spans, the
                // fifth item (index 4) gets 4 % 4 = 0, and this continues across point boundaries.
                item.setSpanIndex(data.size() % span);
                data.add(item);
            }
        }
        items = data;
        onDataLoaded();
    }
}
