/*
 * Resets the comment fragment's input on each click, leaving all the work to resetInput.
 */
package com.media.editor.detailpage;

import android.view.View;

//点击重置输入
class SubmitClickListener implements View.OnClickListener {
    final DetailCommentFragment commentFragment;

    SubmitClickListener(DetailCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onClick(View view) {
        this.commentFragment.resetInput();
    }
}
