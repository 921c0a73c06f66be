/*
 * The Bitmap field is transient, so after Java serialization only recoverInfo, scale and type come
 * back. bitmap then reads null until it is set again.
 */
package com.media.editor.material.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What is needed to restore a sticker: its picture, scale, type and saved info.
 */
public class StickerRecoverBean implements Serializable {

    private transient Bitmap bitmap;
    private String recoverInfo;
    /**
     * An int with no unit defined in this class.
     */
    private int scale;
    private String type;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getRecoverInfo() {
        return recoverInfo;
    }

    public void setRecoverInfo(String recoverInfo) {
        this.recoverInfo = recoverInfo;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
