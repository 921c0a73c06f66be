/*
 * Extends StickerClassifyBean and re-declares fields such as title, id, file and thumb, overriding
 * their accessors so that reads and writes through these methods use the fields declared here. It
 * adds an int emoji, a type, a float showScreenRatio and public fields with no accessors. Because
 * it is Serializable, state held in the superclass is written only if StickerClassifyBean is
 * serializable too.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

/**
 *@function 贴纸动画分类bean
 */
public class StickerAnimationClassifyBean extends StickerClassifyBean implements Serializable {

    private String title;
    private String shortname;
    private String showindex;
    private String thumb;
    private String file;
    private String filemd5;
    private String filesize;
    /**
     * An int here, so a missing value reads 0; getEmoji and setEmoji are not marked as overrides.
     */
    private int emoji;
    private String flag;
    private String id;
    /**
     * Stays null unless setPinyinName is called; nothing here derives it from title.
     */
    private String pinyinName;
    private int type;
    /**
     * A float with no initializer, so it reads 0.0 until setShowScreenRatio is called.
     */
    private float showScreenRatio;
    /**
     * These public fields have no accessors and change only by direct assignment; no method in
     * this class reads them.
     */
    public boolean isStoreData = false;
    public boolean isFirstShow = false;//是否第一次显示
    public String thumb_mini;

    public int getEmoji() {
        return emoji;
    }

    @Override
    public String getFile() {
        return file;
    }

    @Override
    public String getFilemd5() {
        return filemd5;
    }

    @Override
    public String getFilesize() {
        return filesize;
    }

    @Override
    public String getFlag() {
        return flag;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    @Override
    public String getShortname() {
        return shortname;
    }

    public float getShowScreenRatio() {
        return showScreenRatio;
    }

    @Override
    public String getShowindex() {
        return showindex;
    }

    @Override
    public String getThumb() {
        return thumb;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }

    @Override
    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    @Override
    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    @Override
    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    @Override
    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setShowScreenRatio(float showScreenRatio) {
        this.showScreenRatio = showScreenRatio;
    }

    @Override
    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    @Override
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
