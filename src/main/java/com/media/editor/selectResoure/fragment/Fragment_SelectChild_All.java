/*
 * Loads the All tab from the MediaStore files table. loadAlbum calls the shared loadMedia, which
 * builds a media-type filter, narrows it to the album's bucket when there is one, queries newest
 * first and passes the cursor to SelectManager; getItemList reads SelectManager's mixed list. The
 * Image and Video tabs reuse loadMedia with their own type. Each path ends in the fragment's
 * onDataLoaded, either at once when no cursor comes back or from the load listener.
 */
package com.media.editor.selectResoure.fragment;

import android.database.Cursor;
import android.provider.MediaStore;

import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * "All" tab: videos and images of the current album.
 */
public class Fragment_SelectChild_All extends Fragment_SelectChild_Base {
    @Override
    protected List<MediaItem> getItemList() {
        return SelectManager.getInstance().getMixedItems();
    }

    @Override
    protected void clearCache() {
        SelectManager.getInstance().setMixedItems(null);
    }

    @Override
    protected void loadAlbum(Album album) {
        loadMedia(this, album, TYPE_ALL);
    }

    /**
     * Queries the album's media of the type (TYPE_VIDEO, TYPE_IMAGE or TYPE_ALL) and hands the
     * cursor to SelectManager; the tab shows the result when it is loaded. An album without id
     * stands for all media.
     */
    static void loadMedia(final Fragment_SelectChild_Base fragment, Album album, int type) {
        String selection;
        // Any type other than video or image, TYPE_ALL included, falls to the IN filter that takes
        // both.
        if (type == TYPE_VIDEO) {
            selection = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else if (type == TYPE_IMAGE) {
            selection = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else {
            selection = "media_type IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ","
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        }
        String[] args = null;
        // The bucket id is bound as a selection argument. With no album, or an album whose id is
        // null, the query spans every bucket.
        if (album != null && album.getId() != null) {
            selection += " AND bucket_id=?";
            args = new String[]{album.getId()};
        }
        String[] projection = {"mime_type", "_data", "_size", "date_modified", "duration", "width", "height"};
        Cursor cursor = null;
        try {
            cursor = fragment.requireContext().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    projection, selection, args, "date_modified DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A query that threw or returned null still ends the load through onDataLoaded.
        if (cursor == null) {
            fragment.onDataLoaded();
            return;
        }
        // The listener holds the fragment only weakly and checks isAdded, so a tab detached before
        // loading finishes gets no callback.
        final WeakReference<Fragment_SelectChild_Base> ref = new WeakReference<>(fragment);
        SelectManager.getInstance().loadMediaItems(new WeakReference<>(fragment.getContext()), type, cursor,
                new SelectManager.MediaLoadListener() {
                    @Override
                    public void onMediaLoaded(int mediaType) {
                        Fragment_SelectChild_Base f = ref.get();
                        if (f != null && f.isAdded()) {
                            f.onDataLoaded();
                        }
                    }
                });
    }
}
