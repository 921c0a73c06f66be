/*
 * Holds one sound-effect pack, both as read from the server and as a Room row in
 * sound_effect_store keyed by id. The scalar fields map to columns directly. The nested list of
 * sounds has no column type of its own, so SubListConverter writes it as JSON text and reads it
 * back into SoundEffectItem objects.
 */
package com.media.editor.maincutsame.soundeffect;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A sound-effect pack of the material store (the server's item; also a row of the local store).
 */
@Entity(tableName = "sound_effect_store")
@TypeConverters(SoundEffectBean.SubListConverter.class)
public class SoundEffectBean {

    /** One sound of a pack. */
    public static class SoundEffectItem {
        public int id;
        public String title;
        public String url;
        public String durationformat;
    }

    /** Stores the pack's sounds as JSON text. */
    public static class SubListConverter {
        @TypeConverter
        public List<SoundEffectItem> stringToList(String text) {
            // Null or empty text reads back as an empty list, never null, so a pack stored with a
            // null list comes back with an empty one.
            if (text == null || text.isEmpty()) {
                return new ArrayList<>();
            }
            // parseArray fills each item's public fields from the JSON keys of the same names.
            return JSON.parseArray(text, SoundEffectItem.class);
        }

        @TypeConverter
        public String listToString(List<SoundEffectItem> list) {
            // A null list is stored as a null column.
            return list == null ? null : JSON.toJSONString(list);
        }
    }

    private String copyright;
    private int amount;
    private String thumb;
    private String title;
    private String themecolor;
    private String shortname;
    private String thumb_mini;
    private String englishname;
    private String subtitle;
    private int vip;
    /**
     * Primary key: storing a pack whose id is already present targets that same row.
     */
    @PrimaryKey
    private int id;
    /**
     * Stored through SubListConverter; it stays null until it is set or read back.
     */
    private List<SoundEffectItem> list;

    public String getCopyright() { return copyright; }
    public void setCopyright(String copyright) { this.copyright = copyright; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThemecolor() { return themecolor; }
    public void setThemecolor(String themecolor) { this.themecolor = themecolor; }
    public String getShortname() { return shortname; }
    public void setShortname(String shortname) { this.shortname = shortname; }
    public String getThumb_mini() { return thumb_mini; }
    public void setThumb_mini(String thumb_mini) { this.thumb_mini = thumb_mini; }
    public String getEnglishname() { return englishname; }
    public void setEnglishname(String englishname) { this.englishname = englishname; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public List<SoundEffectItem> getList() { return list; }
    public void setList(List<SoundEffectItem> list) { this.list = list; }
}
