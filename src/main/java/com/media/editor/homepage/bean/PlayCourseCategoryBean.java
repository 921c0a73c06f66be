/*
 * Holds an int category, an int defaultshow and a title string. It is Serializable, so instances
 * can be written to and read from Java object streams.
 */
package com.media.editor.homepage.bean;

import java.io.Serializable;

public class PlayCourseCategoryBean implements Serializable {
    private int category;
    private int defaultshow;
    private String title;

    /**
     * Three distinct constants, 1 to 3; nothing in this class compares them to category or to any
     * other field.
     */
    public static final int PLAY_MORE_TYPE_BASIC = 1;
    public static final int PLAY_MORE_TYPE_COLLEGE = 2;
    public static final int PLAY_MORE_TYPE_FAVORITE = 3;

    public int getCategory() {
        return category;
    }

    public int getDefaultshow() {
        return defaultshow;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDefaultshow(int defaultshow) {
        this.defaultshow = defaultshow;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
