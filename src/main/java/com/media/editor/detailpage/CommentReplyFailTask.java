/*
 * Runs on the UI thread after a failed reply request and calls appendReplies with the callback's
 * comment and a null reply list.
 */
package com.media.editor.detailpage;

//更新UI
class CommentReplyFailTask implements Runnable {
    final CommentReplyCallback replyCallback;

    CommentReplyFailTask(CommentReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    @Override
    public void run() {
        this.replyCallback.commentFragment.appendReplies(this.replyCallback.comment, null);
    }
}
