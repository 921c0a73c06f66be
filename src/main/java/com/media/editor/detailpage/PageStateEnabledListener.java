package com.media.editor.detailpage;

import com.media.editor.commonui.PageStateLayout;

class PageStateEnabledListener implements PageStateLayout.StateChangeListener {
    final DetailCommentFragment commentFragment;

    PageStateEnabledListener(DetailCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onStateChanged(int state) {
        // The send text is enabled only for the content and empty states, and every other state
        // disables it.
        if (state == PageStateLayout.STATE_CONTENT || state == PageStateLayout.STATE_EMPTY) {
            this.commentFragment.bottomSendTextView.setEnabled(true);
        } else {
            this.commentFragment.bottomSendTextView.setEnabled(false);
        }
    }
}
