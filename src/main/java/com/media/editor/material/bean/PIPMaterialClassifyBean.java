package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * A picture-in-picture material category.
 */
public class PIPMaterialClassifyBean implements Serializable {

    private String id;
    private String title;
    private String mark;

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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
