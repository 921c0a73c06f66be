/*
 * Holds the title, description, link and picture of a share, each set through its own setter; any
 * field left unset stays null.
 */
package com.solradex.wukongtv.data;

/**
 * What a share shows: title, description, link and picture.
 */
public class ShareInfo {
    private String title;
    private String desc;
    private String url;
    private String pic;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
