/*
 * Login listener that retries sending a comment with the saved mode and item after a successful
 * login tagged with the fragment's TAG. It asks to be removed after every callback, so each
 * registration retries at most once.
 */
package com.media.editor.detailpage;

import com.solradex.wukongtv.account.UserManager;

class LoginRetryCallback implements UserManager.LoginListener {
    final DetailCommentFragment fragment;
    final int mode;
    final DiscussItemCommentAndReplyCommon commentItem;

    LoginRetryCallback(DetailCommentFragment fragment, int mode,
                       DiscussItemCommentAndReplyCommon commentItem) {
        this.fragment = fragment;
        this.mode = mode;
        this.commentItem = commentItem;
    }

    @Override
    public boolean shouldRemove(boolean success, Object tag) {
        if (success){
            // The tag check keeps a login started for another screen from triggering this send.
            if (DetailCommentFragment.TAG == tag) {
                fragment.sendComment(mode, commentItem);
            }
        }
        return true;
    }
}
