package com.media.editor.detailpage;

/**
 * The separator row after each comment group.
 */
public class DiscussItemLine extends DiscussItemBase {
    public DiscussItemLine() {
        itemType = 4;
    }
}
