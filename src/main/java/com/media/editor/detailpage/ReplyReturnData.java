package com.media.editor.detailpage;

import java.util.List;

/**
 * A page of replies to one comment.
 */
public class ReplyReturnData {
    private List<DiscussItemReply> list;

    public List<DiscussItemReply> getList() {
        return list;
    }

    public void setList(List<DiscussItemReply> list) {
        this.list = list;
    }
}
