/*
 * Shows the server's error text as a long toast and tells the fragment the reply failed, so the
 * draft for this mode and item is kept.
 */
package com.media.editor.detailpage;

import com.media.editor.util.ToastUtil;

class ReplyErrorRunnable implements Runnable {
    final ReplyCreateCallback owner;
    final String errMsg;

    ReplyErrorRunnable(ReplyCreateCallback owner, String errMsg) {
        this.owner = owner;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        ToastUtil.showLongToast(errMsg);
        owner.fragment.updateDraftCache(false, owner.mode, owner.commentItem);
    }

}
