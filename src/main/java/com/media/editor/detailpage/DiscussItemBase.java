package com.media.editor.detailpage;

/**
 * One row of the comment list; itemType picks its view (1 comment, 2 reply, 3 expand/collapse,
 * 4 line, 5 extra, 6 foot).
 */
public class DiscussItemBase {
    public int itemType;

    public int getItemType() {
        return itemType;
    }
}
