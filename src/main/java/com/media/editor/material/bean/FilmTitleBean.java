/*
 * A plain data holder extending BaseMaterialBean. Each field has an unchecked getter and setter
 * and is null until set. Nothing in this class downloads the zip or checks it against md5.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * A film title (opening title) template.
 */
public class FilmTitleBean extends BaseMaterialBean implements Serializable {

    private String name;
    private String thumbUrl;
    private String videoZipUrl;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoZipUrl() {
        return videoZipUrl;
    }

    public void setVideoZipUrl(String videoZipUrl) {
        this.videoZipUrl = videoZipUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
