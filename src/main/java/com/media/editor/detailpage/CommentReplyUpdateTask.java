/*
 * Runs on the UI thread after a reply response and passes the parsed reply list, as given, to
 * appendReplies together with the callback's comment.
 */
package com.media.editor.detailpage;

import java.util.List;

//更新UI
class CommentReplyUpdateTask implements Runnable {
    final List replies;
    final CommentReplyCallback replyCallback;

    CommentReplyUpdateTask(CommentReplyCallback callback, List list) {
        this.replyCallback = callback;
        this.replies = list;
    }

    @Override
    public void run() {
        replyCallback.commentFragment.appendReplies(this.replyCallback.comment, this.replies);
    }
}
