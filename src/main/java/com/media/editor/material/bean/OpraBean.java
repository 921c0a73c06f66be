/*
 * Holds the display state of one selectable option: a name, normal and selected resource ids, and
 * colors kept as "#rrggbb" text. Nothing here switches between the normal and selected values;
 * isSelected only records the flag, and callers choose which resource and color to apply.
 */
package com.media.editor.material.bean;

public class OpraBean {

    private String name;
    private int resId;
    /**
     * The color defaults apply without any setter call, while resId and selectedResId stay 0 until
     * set.
     */
    private String selectedResColor = "#fa323c";//选中颜色
    private int selectedResId;
    private String selectedTextColor = "#fa323c";//选中颜色
    private String textColor = "#ffffff";
    private boolean isSelected;


    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getSelectedResColor() {
        return selectedResColor;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedResColor(String selectedResColor) {
        this.selectedResColor = selectedResColor;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public void setSelectedTextColor(String selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
