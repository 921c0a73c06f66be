/*
 * A plain holder of three values with no checks: cover path, thumbnail path and thumbnail bitmap.
 * The two path setters are package-private, so only code in this package can set them, while the
 * bitmap setter is public.
 */
package com.media.editor.uiInterface;

import android.graphics.Bitmap;

/**
 * Cover and thumbnail of the project being edited.
 */
public class ProjectInfo {
    private String coverPath;
    private String thumbPath;
    private Bitmap thumbBitmap;

    public String getCoverPath() {
        return coverPath;
    }

    void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }
}
