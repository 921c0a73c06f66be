/*
 * Holds one tool entry: a drawable resource id, a display title and an integer type code. The
 * adapters render the image and title, and the click listeners pass the type on to select or
 * dispatch the tool.
 */
package com.media.editor.mainedit.newmainedit.a;

public class ToolItem {

    private int imageRes;
    private String title;
    private int type;

    public ToolItem(int res, String text, int type) {
        this.imageRes = res;
        this.title = text;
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

    public void setImageResource(int res) {
        this.imageRes = res;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
