package com.media.editor.homepage.recommend;

import com.media.editor.http.HttpCallback;

/**
 * Result of the discover watch-time report sent when the vertical pager moves on; the report needs no answer.
 */
class ScrollDiscoverDurationCallback extends HttpCallback {
    final VerticalVpCommentFragment owner;

    ScrollDiscoverDurationCallback(VerticalVpCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
