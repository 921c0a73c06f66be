package com.media.editor.detailpage;

import com.solradex.wukongtv.account.UserManager;

class LoginRetryCallback implements UserManager.LoginListener {
    final DetailCommentFragment fragment;
    final int position;
    final DiscussItemCommentAndReplyCommon commentItem;

    LoginRetryCallback(DetailCommentFragment fragment, int position,
                       DiscussItemCommentAndReplyCommon commentItem) {
        this.fragment = fragment;
        this.position = position;
        this.commentItem = commentItem;
    }

    @Override
    public boolean shouldRemove(boolean success, Object tag) {
        if (success){
            if (DetailCommentFragment.TAG == tag) {
                fragment.sendComment(position, commentItem);
            }
        }
        return true;
    }
}
