package com.media.editor.homepage.bean;

/**
 * A publish platform row: icon, name and description.
 */
public class PublishPlatformItem {
    private int iconResId;
    private String name;
    private String content;

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
