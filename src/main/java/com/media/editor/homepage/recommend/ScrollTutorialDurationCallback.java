package com.media.editor.homepage.recommend;

import com.media.editor.http.HttpCallback;

/**
 * Result of the course watch-time report sent when the vertical pager moves on; the report needs no answer.
 */
class ScrollTutorialDurationCallback extends HttpCallback {
    final VerticalVpCommentFragment owner;

    ScrollTutorialDurationCallback(VerticalVpCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
