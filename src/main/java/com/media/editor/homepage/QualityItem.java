package com.media.editor.homepage;

/**
 * One row of the export quality lists: title, subtitle, description (size estimate), whether it is
 * the recommended (highlighted) row, its output size (0 for rows without a fixed size) and whether
 * it is selected.
 */
public class QualityItem {
    public String title;
    public String subtitle;
    public String description;
    public boolean highlighted;
    public int width;
    public int height;
    boolean selected;

    public QualityItem(String title, String subtitle, String description) {
        this(title, subtitle, description, false, 0, 0);
    }

    public QualityItem(String title, String subtitle, String description, boolean highlighted, int width, int height) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.highlighted = highlighted;
        this.width = width;
        this.height = height;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
