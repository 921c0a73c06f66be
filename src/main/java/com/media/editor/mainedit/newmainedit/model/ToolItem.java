package com.media.editor.mainedit.newmainedit.model;

/**
 * One entry of the creation home's tool grid: its icon, label and shortcut type (the ids of
 * CreationShortcutDispatcher).
 */
public class ToolItem {
    private final int imageRes;
    private final String title;
    private final int type;

    public ToolItem(int imageRes, String title, int type) {
        this.imageRes = imageRes;
        this.title = title;
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
