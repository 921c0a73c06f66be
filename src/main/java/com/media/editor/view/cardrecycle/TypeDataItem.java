package com.media.editor.view.cardrecycle;

/** An item card of a CardSection: its id within the section and its left margin in dp. */
public class TypeDataItem {
    public int typeDataItemId;
    public int leftMarginDp;
}
