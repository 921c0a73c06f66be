/*
 * Holds the state of one entry in a pop's option bar: label, icon resource, enabled and selected
 * flags, label colour, an event tag, a VIP flag and a click-or-check kind. The pops in this
 * document build lists of these entries. They dispatch taps by comparing the name or the id of the
 * tapped entry, so those two fields act as keys. A new entry starts enabled, of kind CLICK, with
 * white text and an empty event tag.
 */
package com.media.editor.pop.data;

import android.graphics.Color;

import com.media.editor.pop.OnEditPopListener;

public class OpraBean {
    private int resId;
    private String name;
    private int position;
    /**
     * textColor has no accessor, so the pops assign it directly.
     */
    public int sortOrder;
    public int textColor = Color.WHITE;

    private Object tag;
    private int id;
    private boolean enable = true;
    private boolean selected;
    private OnEditPopListener.EDIT_TYPE editType;
    private OPRA_TYPE opraType = OPRA_TYPE.CLICK;
    /**
     * Starts as an empty string rather than null, so an entry that never sets a tag still passes a
     * non-null string to event logging.
     */
    private String eventTag = "";
    private boolean isVip = false;


    public enum OPRA_TYPE {
        CLICK, CHECK;
    }



    public void setEditType(OnEditPopListener.EDIT_TYPE editType) {
        this.editType = editType;
    }

    public void setOpraType(OPRA_TYPE opraType) {
        this.opraType = opraType;
    }

    public String getEventTag() {
        return eventTag;
    }

    public OnEditPopListener.EDIT_TYPE getEditType() {
        return editType;
    }

    public OPRA_TYPE getOpraType() {
        return opraType;
    }

    public int getPosition() {
        return position;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
