package com.media.editor.homepage.recommend;

import com.media.editor.http.HttpCallback;

/**
 * Result of the discover watch-time report sent when the vertical video page is left; the report needs no answer.
 */
class BackDiscoverDurationCallback extends HttpCallback {
    final VerticalVpCommentFragment owner;

    BackDiscoverDurationCallback(VerticalVpCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
