/*
 * Holds one media entry's key, path, title and length, with setters that return the item so calls
 * can be chained.
 */
package com.media.editor.aialbum;

public class AlbumMediaItem {
    private String key;
    private String path;
    private String title;
    private long length;

    public AlbumMediaItem setLength(long length) {
        this.length = length;
        return this;
    }

    /**
     * getId and setId read and write the key field.
     */
    public String getId() {
        return key;
    }

    public AlbumMediaItem setId(String id) {
        this.key = id;
        return this;
    }

    public AlbumMediaItem setPath(String path) {
        this.path = path;
        return this;
    }

    public AlbumMediaItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getLength() {
        return length;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
