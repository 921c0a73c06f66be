// Stand-in for the mini-game SDK's rewarded-video callback (com.qihoo.minigame.sdk.ad).
package com.qihoo.minigame.sdk.ad;

public interface AdVideoCallback {

    void onAdRequest(String extAdId);

    void onAdError(int code, String reason);

    void onAdLoaded();

    void onAdShowRequest();

    void onVideoCached();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onReward();

    void onVideoComplete();
}
