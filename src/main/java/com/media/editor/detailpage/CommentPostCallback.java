/*
 * Handles the reply to a pre-post check for a comment or reply text. On success it reads the
 * sensitive flag and hands it, together with the text, mode and item, to PostResultRunnable on the
 * UI thread. On failure it shows a network-error toast.
 */
package com.media.editor.detailpage;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostCallback extends CommentResponseCallback {
    final DetailCommentFragment fragment;
    final String text;
    final int mode;
    final DiscussItemCommentAndReplyCommon commentItem;

    CommentPostCallback(DetailCommentFragment fragment, String text, int mode,
                        DiscussItemCommentAndReplyCommon commentItem) {

        this.fragment = fragment;
        this.text = text;
        this.mode = mode;
        this.commentItem = commentItem;
    }

    @Override
    public void onFailure(int errno, String errMsg) {
        //发送失败
        if (fragment.getActivity() != null) {
            // The failure path checks only that an activity exists, not whether it is finishing.
            fragment.getActivity().runOnUiThread(new NetErrorToastRunnable(this));
        }
    }

    @Override
    public void onResponse(String data) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            try {
                JSONObject object = new JSONObject(data);
                //sensitive：0为非敏感，否则为敏感
                final int sensitiveCode = object.optInt("sensitive", 0);
                fragment.getActivity().runOnUiThread(new PostResultRunnable(this, object, sensitiveCode));
            } catch (JSONException e) {
                // If data is not a JSON object, no follow-up runs and the user gets no message.
                e.printStackTrace();
            }
        }
    }


}
