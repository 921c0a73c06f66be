/*
 * Holds one sticker item's text fields and adds a copy that duplicates the item through its own
 * getters and setters. Every field declared here is a String, so unset values read null.
 */
package com.media.editor.material.bean;

/**
 * @function 贴纸信息实体类
 */

public class StickerBean  extends BaseMaterialBean {

    private String title;
    private String showindex;
    private String image;
    private String thumb;
    private String id;
    private String categoryid;
    private String smallPath;
    private String smallName;
    private String bgFilePath;
    private String bgFileName;


    /**
     * Returns a new StickerBean carrying each of the ten fields declared here plus the inherited
     * sortId. The ten declared fields are Strings, so the copy shares no mutable object through
     * them. Any other state BaseMaterialBean keeps is not transferred, and a field added to this
     * class must also be added here, or copies will lose it.
     */
    @Override
    public StickerBean copy(){
        StickerBean newOne = new StickerBean();
        newOne.setSmallPath(this.getSmallPath());
        newOne.setSmallName(this.getSmallName());
        newOne.setBgFilePath(this.getBgFilePath());
        newOne.setBgFileName(this.getBgFileName());
        // sortId comes from BaseMaterialBean through its accessors; it is the only inherited value
        // this copy carries.
        newOne.setSortId(this.getSortId());
        newOne.setCategoryid(this.getCategoryid());
        newOne.setId(this.getId());
        newOne.setImage(this.getImage());
        newOne.setShowindex(this.getShowindex());
        newOne.setThumb(this.getThumb());
        newOne.setTitle(this.getTitle());
        return newOne;
    }

    public String getBgFileName() {
        return bgFileName;
    }

    public String getBgFilePath() {
        return bgFilePath;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getShowindex() {
        return showindex;
    }

    public String getSmallName() {
        return smallName;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setBgFileName(String bgFileName) {
        this.bgFileName = bgFileName;
    }

    public void setBgFilePath(String bgFilePath) {
        this.bgFilePath = bgFilePath;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public void setSmallName(String smallName) {
        this.smallName = smallName;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
