/*
 * Connects the HTTP callback to HotSearchManager.onDataLoaded. A success passes the body and a
 * failure passes null, so the manager falls back to its cache file, and the failure code and
 * message are dropped.
 */
package com.media.editor.maincutsame.search;

import com.media.editor.http.HttpCallback;

class HotSearchResponseHandler extends HttpCallback {

    final HotSearchManager manager;
    final HotSearchManager.HotSearchListener listener;

    HotSearchResponseHandler(HotSearchManager manager, HotSearchManager.HotSearchListener listener) {
        this.manager=manager;
        this.listener=listener;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        manager.onDataLoaded(null,listener);
    }

    @Override
    public void onResponse(String response) {
        manager.onDataLoaded(response,listener);
    }
}
