package com.media.editor.homepage.recommend;

/**
 * Ids of a comment to open directly when the vertical video page shows: the post (pid) and the
 * comment (cid).
 */
public class CommentJumpParams {
    public long pid;
    public long cid;
}
