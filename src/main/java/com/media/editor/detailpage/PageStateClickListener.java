/*
 * Maps taps on the comment page's state views. The empty state triggers the send text's click
 * handler, both error states reload the comments, and the login state does nothing.
 */
package com.media.editor.detailpage;

import com.media.editor.commonui.PageStateLayout;

class PageStateClickListener implements PageStateLayout.PageStateListener {
    final DetailCommentFragment commentFragment;

    PageStateClickListener(DetailCommentFragment commentsFragment) {
        this.commentFragment = commentsFragment;
    }

    @Override
    public void onEmptyStateClick() {
        this.commentFragment.bottomSendTextView.performClick();
    }

    @Override
    public void onErrorNetStateClick() {
        this.commentFragment.loadComments();
    }

    @Override
    public void onErrorServerStateClick() {
        this.commentFragment.loadComments();
    }

    @Override
    public void onLoginStateClick() {
    }
}
