/*
 * Holds one picture-in-picture entry from the online list on top of BaseMaterialBean. Every field
 * has a plain getter and setter. Only scale and mode have extra int getters, and both go through
 * one private parser that falls back to 0.
 */
package com.media.editor.material.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A picture-in-picture material from the online list; vip is 1 for a VIP item.
 */
public class PIPMaterialBean extends BaseMaterialBean implements Serializable {

    private String id;
    private String title;
    private String categoryid;
    private String thumb;
    private String downurl;
    private String playurl;
    private String md5;
    private String sizeformat;
    private String duration;
    /**
     * An int code rather than a boolean, so callers compare it with a number.
     */
    private int vip;
    /**
     * scale and mode are stored as text exactly as received. Numeric callers use getScaleInt and
     * getModeInt.
     */
    private String scale;
    private String mode;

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

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSizeformat() {
        return sizeformat;
    }

    public void setSizeformat(String sizeformat) {
        this.sizeformat = sizeformat;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /** scale as a whole number; 0 when empty or not a number. */
    public int getScaleInt() {
        return parseInt(scale);
    }

    /** mode as a whole number; 0 when empty or not a number. */
    public int getModeInt() {
        return parseInt(mode);
    }

    /**
     * Example: "2" gives 2 and "-1" gives -1. " 2" or "2.0" makes parseInt throw
     * NumberFormatException, which is caught and printed, so the result is 0. Null or empty input
     * skips parsing and also gives 0, so a 0 result cannot tell a real zero from bad input.
     */
    private static int parseInt(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // A value outside int range such as "3000000000" also throws and ends as 0.
                return Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
