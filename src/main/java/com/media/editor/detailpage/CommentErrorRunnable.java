/*
 * Shows the server's error text and tells the fragment the send failed, so the draft for this mode
 * and item is kept.
 */
package com.media.editor.detailpage;

import com.media.editor.util.ToastUtil;

class CommentErrorRunnable implements Runnable {
    final CommentCreateCallback owner;
    final String errMsg;

    CommentErrorRunnable(CommentCreateCallback owner, String errMsg) {
        this.owner = owner;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(errMsg);
        owner.fragment.updateDraftCache(false, owner.mode, owner.commentItem);
    }
}
