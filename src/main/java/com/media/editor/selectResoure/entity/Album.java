package com.media.editor.selectResoure.entity;

import android.database.Cursor;

/**
 * A media folder (MediaStore bucket) of the album list: its name, file count and cover file.
 */
public class Album {

    private String id;
    private String displayName;
    private String coverPath;
    private long count;

    public Album(String id, String displayName, String coverPath, long count) {
        this.id = id;
        this.displayName = displayName;
        this.coverPath = coverPath;
        this.count = count;
    }

    /** Reads the row of a bucket query (bucket_id, bucket_display_name, _data, count). */
    public static Album fromCursor(Cursor cursor) {
        return new Album(string(cursor, "bucket_id"), string(cursor, "bucket_display_name"),
                string(cursor, "_data"), number(cursor, "count"));
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getCount() {
        return count;
    }
}
