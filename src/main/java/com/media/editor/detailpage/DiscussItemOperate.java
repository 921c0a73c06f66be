package com.media.editor.detailpage;

/**
 * The expand/collapse row under a comment whose replies are not all shown; state is the row's
 * loading/expanded state as DetailCommentFragment sets it.
 */
public class DiscussItemOperate extends DiscussItemBase {
    public int state;
    private DiscussItemComment discussItemComment;

    public DiscussItemOperate() {
        itemType = 3;
    }

    public DiscussItemComment getDiscussItemComment() {
        return discussItemComment;
    }

    public void setDiscussItemComment(DiscussItemComment discussItemComment) {
        this.discussItemComment = discussItemComment;
    }
}
