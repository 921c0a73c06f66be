/*
 * A mutable holder whose setters store values without checks. resId is an Android resource id for
 * the icon and is 0 until set. selected marks the chosen entry and starts false.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * One sticker animation choice: its name and icon.
 */
public class MaterialAnimationBean implements Serializable {

    private String name;
    private int resId;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
