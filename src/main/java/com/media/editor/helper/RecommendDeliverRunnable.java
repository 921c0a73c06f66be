/*
 * Runs on the UI thread after a successful parse, converting the helper's stored recommendData
 * into a VideoListRecommend and passing it to the listener's onSuccess.
 */
package com.media.editor.helper;

import com.media.editor.homepage.VideoListRecommend;

class RecommendDeliverRunnable implements Runnable {
    final RecommendResponseCallback responseCallback;

    RecommendDeliverRunnable(RecommendResponseCallback recommendResponseCallback) {
        this.responseCallback = recommendResponseCallback;
    }

    @Override
    public void run() {
        // Both fields are read at run time; if either is null, nothing is delivered and no failure
        // is reported either.
        if (responseCallback.helper.recommendData != null && responseCallback.helper.listener != null) {
            VideoListRecommend videoListRecommend = responseCallback.helper.toVideoListRecommend(responseCallback.helper.recommendData);
            responseCallback.helper.listener.onSuccess(videoListRecommend);
        }
    }
}
