/*
 * Routes the result of the banner config request into TopAdView.parseAdData, marked as network
 * data. On failure it passes null, so ShowAdsRunnable's network fallback shows the built-in
 * banner.
 */
package com.media.editor.mainedit.newmainedit.topad;

import com.media.editor.http.HttpCallback;

class AdRequestCallback extends HttpCallback {
    final TopAdView manager;

    AdRequestCallback(TopAdView manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) {
        manager.parseAdData(response, true);
    }

    @Override
    public void onFailure(int code, String msg) {
        manager.parseAdData(null, true);
    }
}
