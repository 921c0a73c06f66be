package com.media.editor.detailpage;

/**
 * The closing row of a comment whose only reply is shown.
 */
public class DiscussItemExtra extends DiscussItemBase {
    public DiscussItemExtra() {
        itemType = 5;
    }
}
