/*
 * Handles the network result of a reply request for one comment and hands it to the UI thread.
 * There the fail task or the update task calls appendReplies on the fragment with that comment.
 */
package com.media.editor.detailpage;

import com.media.editor.util.JsonUtil;

import java.util.List;

//回复回调
class CommentReplyCallback extends CommentResponseCallback {
    final DiscussItemComment comment;
    final DetailCommentFragment commentFragment;

    CommentReplyCallback(DetailCommentFragment fragment,
                         DiscussItemComment comment) {
        this.commentFragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onFailure(int code, String msg) {
        // Nothing is posted once the fragment has no activity or its activity is finishing.
        if (commentFragment.getActivity() != null && !commentFragment.getActivity().isFinishing()) {
            commentFragment.getActivity().runOnUiThread(new CommentReplyFailTask(this));
        }
    }

    @Override
    public void onResponse(String response) {
        if (commentFragment.getActivity() != null && !commentFragment.getActivity().isFinishing()) {
            ReplyReturnData replyReturnData = JsonUtil.parseObject(response, ReplyReturnData.class);
            // A response that parses to null is dropped without any UI call, whereas onFailure
            // still calls appendReplies with null replies.
            if (replyReturnData == null) {
                return;
            }
            List<DiscussItemReply> replies = replyReturnData.getList();
            commentFragment.getActivity().runOnUiThread(new CommentReplyUpdateTask(this, replies));
        }
    }
}
