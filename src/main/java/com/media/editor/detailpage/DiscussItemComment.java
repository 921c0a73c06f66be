package com.media.editor.detailpage;

import java.util.List;

/**
 * A comment with its replies (sub_comment).
 */
public class DiscussItemComment extends DiscussItemCommentAndReplyCommon {
    public List<DiscussItemReply> sub_comment;

    public DiscussItemComment() {
        itemType = 1;
    }
}
