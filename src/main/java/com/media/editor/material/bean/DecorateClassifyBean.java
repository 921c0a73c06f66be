/*
 * Carries one classification entry as plain fields read and written through getters and setters,
 * with no logic of its own. Size, show index and the other values are kept as strings, so a caller
 * that needs numbers must parse them; only type is an int. Implementing Serializable lets the
 * object go through Java serialization, which works because every field is a String or an int.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

public class DecorateClassifyBean implements Serializable {
    private String file;
    private String filemd5;
    private String filesize;
    private String flag;
    private String id;
    private String pinyinName;
    private String shortname;
    private String showindex;
    private String thumb;
    private String title;
    /**
     * Defaults to 0 when never set, so a type of 0 cannot be told apart from a missing one.
     */
    private int type;

    public String getFile() {
        return file;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public String getShortname() {
        return shortname;
    }

    public String getShowindex() {
        return showindex;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
