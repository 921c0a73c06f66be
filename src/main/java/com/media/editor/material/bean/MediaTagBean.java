/*
 * A serializable holder of a tag's numeric id, its name and a selected flag that starts false.
 * equals is not overridden, so two tags with the same id are still different objects.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * A media tag that can be picked for a clip.
 */
public class MediaTagBean implements Serializable {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
