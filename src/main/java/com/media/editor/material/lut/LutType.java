package com.media.editor.material.lut;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter group from the filter config: its filters and the ranges they take in the flat filter
 * lists, plus the panel's display state for the group.
 */
public class LutType implements Cloneable {

    public String title;
    public String englishTitle;
    public String localLanguageTitle;
    public String dirname;
    public String color;
    /** Position of the group in the camera's filter list. */
    public int cameraSortIndex;
    public List<LutItem> list = new ArrayList<>();

    /** Range of the group's filters in the editor's flat list. */
    public int nStartIndex;
    public int nEndIndex;
    /** Range of the group's filters in the camera's flat list. */
    public int nStartIndexRecord;
    public int nEndIndexRecord;

    public int index;
    public int drawableId;
    public int blurDrawableId;
    public boolean isYuanPian;
    public boolean isExpand;
    public boolean hasChildSelect;
    public boolean isVip;
    public boolean isHot;

    /** Shallow copy: the filter list is shared. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
