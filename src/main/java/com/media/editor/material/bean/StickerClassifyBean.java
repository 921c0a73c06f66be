/*
 * Extends BaseMaterialBean with one category's data. Every field is a String, including the
 * numeric-looking index, size and checksum. Each is stored and returned without parsing or checks,
 * so a caller that needs numbers must convert them itself.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * A sticker category from the sticker list.
 */
public class StickerClassifyBean extends BaseMaterialBean implements Serializable {

    private String id;
    private String title;
    private String shortname;
    /**
     * Text, so a string comparison puts "10" before "9". Numeric ordering needs parsing first.
     */
    private String showindex;
    private String thumb;
    private String file;
    /**
     * Kept as received. Nothing in this class compares a downloaded file with it.
     */
    private String filemd5;
    /**
     * Also text rather than a byte count, so any arithmetic on it needs parsing first.
     */
    private String filesize;
    private String flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getShowindex() {
        return showindex;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
