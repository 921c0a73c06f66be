/*
 * Receives the result of posting a reply, parses it into a DiscussItemReply and moves the
 * follow-up to the UI thread. A successful parse goes to ReplyCreatedRunnable, and a server error
 * goes to ReplyErrorRunnable. Nothing runs once the activity is gone or finishing.
 */
package com.media.editor.detailpage;

import com.media.editor.util.JsonUtil;

class ReplyCreateCallback extends CommentResponseCallback {
    final DetailCommentFragment fragment;
    final int mode;
    final DiscussItemCommentAndReplyCommon commentItem;

    ReplyCreateCallback(DetailCommentFragment fragment, int mode, DiscussItemCommentAndReplyCommon commentItem) {
        this.fragment = fragment;
        this.mode = mode;
        this.commentItem = commentItem;
    }

    @Override
    public void onResponse(String data) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {

            DiscussItemReply itemReply = null;
            try {
                // A parse failure leaves itemReply null, which ReplyCreatedRunnable reports as a
                // failed reply.
                itemReply = JsonUtil.parseObject(data, DiscussItemReply.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.getActivity().runOnUiThread(new ReplyCreatedRunnable(this, itemReply));
        }
    }

    @Override
    public void onFailure(int responseCode, String error) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().runOnUiThread(new ReplyErrorRunnable(this, error));
        }
    }
}
