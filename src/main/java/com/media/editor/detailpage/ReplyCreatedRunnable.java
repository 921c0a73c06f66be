/*
 * Applies a created reply on the UI thread: the fragment inserts it under the comment for this
 * mode and item, then a success message is shown, the draft is marked sent and the send is
 * reported. A null reply shows a failure toast and keeps the draft.
 */
package com.media.editor.detailpage;

import com.media.editor.R;
import com.media.editor.helper.UiMessages;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class ReplyCreatedRunnable implements Runnable {
    final ReplyCreateCallback owner;
    final DiscussItemReply reply;

    ReplyCreatedRunnable(ReplyCreateCallback owner, DiscussItemReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void run() {
        if (reply != null) {
            // The fragment decides where the reply goes, using the mode and item saved in the
            // callback.
            owner.fragment.insertReply(owner.mode, owner.commentItem, reply);
            UiMessages.showMessage(owner.fragment.getActivity(),ResourceUtil.getStringResource(R.string.comment_publish_success));
            owner.fragment.updateDraftCache(true, owner.mode, owner.commentItem);
            owner.fragment.reportSendSuccess(owner.mode, owner.commentItem, reply);
        } else {
            // Uses the reply-specific failure text, unlike the comment path, which uses
            // comment_publish_fail.
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.comment_reply_fail));
            owner.fragment.updateDraftCache(false, owner.mode, owner.commentItem);
        }
    }

}
