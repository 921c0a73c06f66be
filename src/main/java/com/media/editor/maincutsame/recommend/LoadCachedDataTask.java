/*
 * Parses cachedResponse again; loadData runs this on the executor instead of sending a new
 * request.
 */
package com.media.editor.maincutsame.recommend;

class LoadCachedDataTask implements Runnable {
    final MainRecommendFragment  fragment;

    LoadCachedDataTask(MainRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.parseResponse(fragment.cachedResponse);
    }
}
