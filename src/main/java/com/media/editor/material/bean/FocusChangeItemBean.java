/*
 * A plain mutable holder: every field has a getter and setter with no checks, so values stay
 * exactly as set. The selected flag is row state kept beside the data and starts false. Being
 * Serializable, the whole object can be written out and read back.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * One Ken Burns (focus change) choice: its id, icon, order and intensity.
 */
public class FocusChangeItemBean implements Serializable {

    private int id;
    /**
     * An Android drawable resource id, 0 until set.
     */
    private int resId;
    /**
     * Ordering by sortId is left to callers, because no Comparable is implemented here.
     */
    private int sortId;
    private int focusIntensity;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getFocusIntensity() {
        return focusIntensity;
    }

    public void setFocusIntensity(int focusIntensity) {
        this.focusIntensity = focusIntensity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
