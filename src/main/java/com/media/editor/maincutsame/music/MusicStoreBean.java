/*
 * Data bean of a store music collection with its own track list; MusicStoreDataBase stores these
 * as JSON and matches them by id.
 */
package com.media.editor.maincutsame.music;

import java.util.List;

/**
 * A music collection of the material store.
 */
public class MusicStoreBean {

    /** One song of a collection. */
    public static class MusicTrack {
        /**
         * Tracks expose public fields, not accessors; a null author is handled by the list page's
         * entries.
         */
        public int id;
        public String title;
        public String author;
        public String url;
    }

    private int id;
    private String title;
    private String thumb;
    private String shortname;
    private int amount;
    private int vip;
    /**
     * The list page treats a null list as a collection without tracks.
     */
    private List<MusicTrack> list;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getShortname() { return shortname; }
    public void setShortname(String shortname) { this.shortname = shortname; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public List<MusicTrack> getList() { return list; }
    public void setList(List<MusicTrack> list) { this.list = list; }
}
