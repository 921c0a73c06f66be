/*
 * Shows whatever SelectManager's remote image list holds. loadAlbum queries nothing, and
 * clearCache leaves the list in place.
 */
package com.media.editor.selectResoure.fragment;

import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;

import java.util.List;

/**
 * Remote image tab: the online images held in SelectManager's remote list.
 */
public class Fragment_SelectChild_RemoteImg extends Fragment_SelectChild_Base {
    @Override
    protected List<MediaItem> getItemList() {
        return SelectManager.getInstance().getRemoteImgList();
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected void loadAlbum(Album album) {
        // Only signals the base class; the remote list is read as it stands.
        onDataLoaded();
    }
}
