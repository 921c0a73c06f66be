/*
 * Acts on the pre-post check result on the UI thread. A sensitive code of 0 shows a publishing
 * toast and passes the text, mode and item to the fragment's submitReport. Any other code shows a
 * warning and sends nothing.
 */
package com.media.editor.detailpage;

import android.util.Log;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import org.json.JSONObject;

class PostResultRunnable implements Runnable {
    final CommentPostCallback owner;
    final JSONObject jsonObject;
    final int sensitiveCode;

    PostResultRunnable(CommentPostCallback owner, JSONObject jsonObject, int sensitiveCode) {
        this.owner = owner;
        this.jsonObject = jsonObject;
        this.sensitiveCode = sensitiveCode;
    }

    @Override
    public void run() {
        // jsonObject is always non-null when this runs from CommentPostCallback, which creates it
        // before building the runnable.
        if (jsonObject != null) {
            Log.d("comment", "res=" + sensitiveCode);
            // Any nonzero code, positive or negative, blocks the send.
            if (sensitiveCode == 0) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.comment_publishing));
                owner.fragment.submitReport(owner.text, owner.mode, owner.commentItem);
            } else {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.comment_publish_warning));
            }
        }
    }
}
