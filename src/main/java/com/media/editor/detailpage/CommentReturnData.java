/*
 * Holds one page of comments and the video's total comment count, filled through its setters;
 * getList returns null if no list was set.
 */
package com.media.editor.detailpage;

import java.util.List;

/**
 * A page of comments with the video's total comment count.
 */
public class CommentReturnData {
    /**
     * Total comments on the video, not just this page; stays 0 until set.
     */
    private int comment_count;
    private List<DiscussItemComment> list;

    public int getCommentCount() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public List<DiscussItemComment> getList() {
        return list;
    }

    public void setList(List<DiscussItemComment> list) {
        this.list = list;
    }
}
