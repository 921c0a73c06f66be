/*
 * onResponse keeps the body in cachedResponse so that later non-forced loads parse it again.
 * onFailure passes null, which makes parseResponse fall back to the disk cache.
 */
package com.media.editor.maincutsame.recommend;

import com.media.editor.http.HttpCallback;

class RecommendHttpCallback extends HttpCallback {
    final MainRecommendFragment fragment;

    RecommendHttpCallback(MainRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int id, String extra) {
        fragment.parseResponse(null);
    }

    @Override
    public void onResponse(String data) {
        fragment.cachedResponse = data;
        fragment.parseResponse(data);
    }
}
