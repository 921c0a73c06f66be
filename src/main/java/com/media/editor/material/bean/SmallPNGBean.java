/*
 * A serializable holder of a frame's name, path and sortid. It implements no Comparable, so frames
 * are in sort order only where a caller sorts by sortid.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * A small picture frame of a material, kept in sort order.
 */
public class SmallPNGBean implements Serializable {

    private String name;
    private String path;
    /**
     * Defaults to 0, so frames never given a sortid all tie.
     */
    private int sortid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }
}
