/*
 * Data bean of a store filter: an int id and vip value plus text fields, with plain getters and
 * setters and no conversion method.
 */
package com.media.editor.maincutsame.filter;

/**
 * A filter of the material store.
 */
public class MainFilterBean {
    /**
     * Int fields read 0 when the data never set them.
     */
    private int id;
    private String title;
    private String thumb;
    private String shortname;
    private String englishname;
    private int vip;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getShortname() { return shortname; }
    public void setShortname(String shortname) { this.shortname = shortname; }
    public String getEnglishname() { return englishname; }
    public void setEnglishname(String englishname) { this.englishname = englishname; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
}
