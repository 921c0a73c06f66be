/*
 * Handles the response of a comment-list request that should highlight one comment. When the data
 * is a JSON array, the first comment in it is highlighted with the given cursor range. In every
 * case where the activity is still alive, the caller's runnable is then posted to the UI thread.
 */
package com.media.editor.detailpage;

import android.text.TextUtils;

import com.media.editor.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

class CommentListCallback extends CommentResponseCallback {
    final DetailCommentFragment fragment;
    final long cursorStart;
    final long cursorEnd;
    final Runnable runnable;

    CommentListCallback(DetailCommentFragment fragment, long cursorStart, long cursorEnd, Runnable runnable) {
        this.fragment = fragment;
        this.cursorStart = cursorStart;
        this.cursorEnd = cursorEnd;
        this.runnable = runnable;
    }

    @Override
    public void onResponse(String data) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // Set on every response, whether or not the data turns out to be valid.
            fragment.forceReload = true;
            boolean valid = true;
            try {
                // Only a top-level JSON array counts as valid; an object, a string or unparsable
                // text skips the highlight.
                Object json = new JSONTokener(data).nextValue();
                if (TextUtils.isEmpty(data) || !(json instanceof JSONArray)) {
                    valid = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                valid = false;
            }
            if (valid) {
                // Only the first comment is used; any further comments are ignored.
                List<DiscussItemComment> list = JsonUtil.parseArray(data, DiscussItemComment.class);
                if (list != null && !list.isEmpty()) {
                    DiscussItemComment itemComment = list.get(0);
                    fragment.adapter.setHighlight(itemComment, cursorStart, cursorEnd);
                }
            }
            // Runs after a valid or invalid response alike, so the caller's continuation does not
            // depend on the highlight.
            fragment.getActivity().runOnUiThread(runnable);

        }
    }

    @Override
    public void onFailure(int responseCode, String error) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // A failed request still runs the continuation, just without a highlight.
            fragment.getActivity().runOnUiThread(runnable);
        }
    }
}
