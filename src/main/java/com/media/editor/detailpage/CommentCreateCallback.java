/*
 * Receives the result of posting a new top-level comment, parses it into a DiscussItemComment and
 * moves the follow-up to the UI thread. A successful parse goes to CommentCreatedRunnable, and a
 * server error goes to CommentErrorRunnable. Nothing runs if the activity is gone or finishing.
 */
package com.media.editor.detailpage;

import com.media.editor.util.JsonUtil;

class CommentCreateCallback extends CommentResponseCallback {
    final DetailCommentFragment fragment;
    final int mode;
    final DiscussItemCommentAndReplyCommon commentItem;

    CommentCreateCallback(DetailCommentFragment fragment, int mode, DiscussItemCommentAndReplyCommon commentItem) {
        this.fragment = fragment;
        this.mode = mode;
        this.commentItem = commentItem;
    }

    @Override
    public void onResponse(String data) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            DiscussItemComment result = null;
            try {
                // A parse failure leaves result null, which CommentCreatedRunnable reports as a
                // failed publish.
                result = JsonUtil.parseObject(data, DiscussItemComment.class);//解析为一个评论对象
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The parse runs on the network callback thread, and only the list and toast updates
            // are posted to the UI thread.
            fragment.getActivity().runOnUiThread(new CommentCreatedRunnable(this, result));
        }
    }

    @Override
    public void onFailure(int errno, String errMsg) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().runOnUiThread(new CommentErrorRunnable(this, errMsg));
        }
    }

}
