/*
 * Video tab. loadAlbum runs the shared MediaStore load with TYPE_VIDEO, getItemList reads
 * SelectManager's video list, and clearCache sets that list to null so the next load starts from
 * nothing.
 */
package com.media.editor.selectResoure.fragment;

import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;

import java.util.List;

/**
 * "Video" tab: videos of the current album.
 */
public class Fragment_SelectChild_Video extends Fragment_SelectChild_Base {
    @Override
    protected List<MediaItem> getItemList() {
        return SelectManager.getInstance().getVideoItems();
    }

    @Override
    protected void clearCache() {
        SelectManager.getInstance().setVideoItems(null);
    }

    @Override
    protected void loadAlbum(Album album) {
        Fragment_SelectChild_All.loadMedia(this, album, TYPE_VIDEO);
    }
}
