package com.media.editor.homepage.recommend;

import com.media.editor.http.HttpCallback;

/**
 * Result of the home play-count report; the report needs no answer.
 */
class HomePlayCountCallback extends HttpCallback {
    final VerticalVpCommentFragment owner;

    HomePlayCountCallback(VerticalVpCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
