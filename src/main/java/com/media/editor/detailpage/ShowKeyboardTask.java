/*
 * Runnable that opens the soft keyboard for the comment fragment's input field, reading the field
 * at the moment it runs.
 */
package com.media.editor.detailpage;

import com.media.editor.Course.ViewUtil;

class ShowKeyboardTask implements Runnable {
    final DetailCommentFragment commentFragment;

    ShowKeyboardTask(DetailCommentFragment commentsFragment) {
        this.commentFragment = commentsFragment;
    }

    @Override
    public void run() {
        ViewUtil.showKeyboard(this.commentFragment.inputEditText);
    }
}
