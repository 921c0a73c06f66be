/*
 * Network callback for the hot word request. A response that differs from the cached JSON is
 * parsed, saved and delivered through loadHotWords; an identical one only sets loaded, because the
 * callback already received that data. Failures do nothing, so the cached list stays in use.
 */
package com.media.editor.selectResoure.stock.search;

import com.media.editor.http.HttpCallback;

class HotWordsRequest extends HttpCallback {
    final HotSearchCache owner;
    final String cachedJson;
    final HotSearchCache.HotWordsCallback callback;

    HotWordsRequest(HotSearchCache owner, String cachedJson, HotSearchCache.HotWordsCallback callback) {
        this.owner = owner;
        this.cachedJson = cachedJson;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onResponse(String response) {
        if (cachedJson == null || !cachedJson.equals(response)) {
            owner.loadHotWords(response, callback);
        } else {
            owner.loaded = true;
        }
    }
}
