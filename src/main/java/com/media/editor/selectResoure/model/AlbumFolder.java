/*
 * Holds one album together with three item lists for the picker: mixed, video-only and image-only.
 * Every setter returns the folder itself so calls can be chained. Each set…List method forwards to
 * the matching set…Items one, so both names write the same field. Lists are stored as given, not
 * copied, so changes the caller makes later show through the getters.
 */
package com.media.editor.selectResoure.model;

import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;

import java.util.List;

/**
 * An album with its picker items: all, videos only and images only. The setters chain.
 */
public class AlbumFolder {

    private Album album;
    private List<MediaItem> mixedItems;
    private List<MediaItem> videoItems;
    private List<MediaItem> imageItems;

    public Album getAlbum() {
        return album;
    }

    public AlbumFolder setAlbum(Album album) {
        this.album = album;
        return this;
    }

    public List<MediaItem> getMixedItems() {
        return mixedItems;
    }

    public AlbumFolder setMixedItems(List<MediaItem> items) {
        this.mixedItems = items;
        return this;
    }

    public AlbumFolder setMixedList(List<MediaItem> items) {
        return setMixedItems(items);
    }

    public List<MediaItem> getVideoItems() {
        return videoItems;
    }

    public AlbumFolder setVideoItems(List<MediaItem> items) {
        this.videoItems = items;
        return this;
    }

    public AlbumFolder setVideoList(List<MediaItem> items) {
        return setVideoItems(items);
    }

    public List<MediaItem> getImageList() {
        return imageItems;
    }

    public AlbumFolder setImageItems(List<MediaItem> items) {
        this.imageItems = items;
        return this;
    }

    public AlbumFolder setImageList(List<MediaItem> items) {
        return setImageItems(items);
    }
}
