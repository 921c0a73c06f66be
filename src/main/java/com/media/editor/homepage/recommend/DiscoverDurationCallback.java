package com.media.editor.homepage.recommend;

import com.media.editor.http.HttpCallback;

/**
 * Result of the discover watch-time report sent by the video controls; the report needs no answer.
 */
class DiscoverDurationCallback extends HttpCallback {
    final VideoFloatController owner;

    DiscoverDurationCallback(VideoFloatController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
