package com.media.editor.selectResoure.model;

/**
 * One tab (category) of the stock footage library.
 */
public class StockTabBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
