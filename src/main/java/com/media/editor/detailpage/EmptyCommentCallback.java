/*
 * Callback for requests whose result is not needed: both success and failure are ignored, and the
 * fragment reference is held but never used.
 */
package com.media.editor.detailpage;

import com.media.editor.http.HttpCallback;

/**
 * 忽略返回结果的回调
 */
class EmptyCommentCallback extends HttpCallback {
    final DetailCommentFragment fragment;

    EmptyCommentCallback(DetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String data) {

    }

    @Override
    public void onFailure(int responseCode, String error) {

    }

}
