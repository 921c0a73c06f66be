package com.media.editor.detailpage;

import android.view.View;

//回复发送点击监听
class ReplySendClickListener implements View.OnClickListener {
    final DetailCommentFragment commentFragment;

    ReplySendClickListener(DetailCommentFragment commentsFragment) {
        this.commentFragment = commentsFragment;
    }

    @Override
    public void onClick(View view) {
        // replyMode and replyTarget are read at click time, so the latest reply context is sent
        // (after the login check sendComment makes first).
        this.commentFragment.sendComment(this.commentFragment.replyMode, this.commentFragment.replyTarget);
    }
}
