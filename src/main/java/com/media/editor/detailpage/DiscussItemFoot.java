package com.media.editor.detailpage;

/**
 * The last row while more comments can be loaded.
 */
public class DiscussItemFoot extends DiscussItemBase {
    public DiscussItemFoot() {
        itemType = 6;
    }
}
