/* Stand-in for the ByteDance CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk: no ad network here, every load answers "no ad". */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
    TTImage getVideoCoverImage();

    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);
    }
}
