/*
 * Switches the comment input bar between its empty and non-empty looks after each text change of
 * the fragment's input field. Only afterTextChanged does any work. It reads the whole text and
 * writes paddings, icon visibility and the send action's alpha and enabled flag straight into
 * views held by DetailCommentFragment, so those views must exist before the watcher fires.
 */
package com.media.editor.detailpage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

//评论输入监听
class CommentInputWatcher implements TextWatcher {
    final DetailCommentFragment commentFragment;
    final int paddingHorizontal;
    final int paddingVertical;

    CommentInputWatcher(DetailCommentFragment commentFragment, int paddingHorizontal, int paddingVertical) {
        this.commentFragment = commentFragment;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text puts paddingHorizontal back on the left side, shows both write icons, and
        // dims and disables the send action at 0.3 alpha; the return keeps the non-empty branch
        // from running.
        if (editable.toString().length() == 0) {
            this.commentFragment.inputEditText.setPadding(this.paddingHorizontal, this.paddingVertical, this.paddingVertical, this.paddingVertical);
            this.commentFragment.bottomSendTextView.setPadding(this.paddingHorizontal, this.paddingVertical, this.paddingVertical, this.paddingVertical);
            this.commentFragment.bottomSendWriteIcon.setVisibility(View.VISIBLE);
            this.commentFragment.flowSendWriteIcon.setVisibility(View.VISIBLE);
            this.commentFragment.flowSendActionView.setAlpha(0.3f);
            this.commentFragment.flowSendActionView.setEnabled(false);
            return;
        }
        // Any text uses paddingVertical on all four sides, hides the write icons and enables the
        // send action at 0.8 alpha.
        this.commentFragment.bottomSendTextView.setPadding(this.paddingVertical, this.paddingVertical, this.paddingVertical, this.paddingVertical);
        this.commentFragment.inputEditText.setPadding(this.paddingVertical, this.paddingVertical, this.paddingVertical, this.paddingVertical);
        this.commentFragment.bottomSendWriteIcon.setVisibility(View.GONE);
        this.commentFragment.flowSendWriteIcon.setVisibility(View.GONE);
        this.commentFragment.flowSendActionView.setAlpha(0.8f);
        this.commentFragment.flowSendActionView.setEnabled(true);
    }
}
