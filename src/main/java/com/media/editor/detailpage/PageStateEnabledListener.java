package com.media.editor.detailpage;

import com.media.editor.commonui.PageStateLayout;

class PageStateEnabledListener implements PageStateLayout.StateChangeListener {
    final DetailCommentFragment commentFragment;

    PageStateEnabledListener(DetailCommentFragment commentsFragment) {
        this.commentFragment = commentsFragment;
    }

    @Override
    public void onStateChanged(int i) {
        // The send text is enabled only for states 0 and -4, and every other state disables it.
        if (i == 0 || i == -4) {
            this.commentFragment.bottomSendTextView.setEnabled(true);
        } else {
            this.commentFragment.bottomSendTextView.setEnabled(false);
        }
    }
}
