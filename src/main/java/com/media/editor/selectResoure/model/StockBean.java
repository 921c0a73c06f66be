/*
 * Plain holder for one stock footage result, with a getter and setter pair per field and no checks
 * on any value. Numbers start at 0 and strings at null until set.
 */
package com.media.editor.selectResoure.model;

/**
 * One stock footage item of the stock search reply (a JSON array of these).
 */
public class StockBean {
    /**
     * Kept as the raw integer; nothing here maps it to a kind of media.
     */
    private int materialtype;
    private String downurl;
    private String thumb;
    /**
     * Duration and size come back exactly as set; this class fixes no unit for them.
     */
    private long duration;
    private long size;
    private String title;
    /**
     * The id is a String, so compare it with equals, not ==.
     */
    private String id;
    /**
     * Width and height stay 0 until set.
     */
    private int width;
    private int height;

    public int getMaterialtype() {
        return materialtype;
    }

    public void setMaterialtype(int materialtype) {
        this.materialtype = materialtype;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
