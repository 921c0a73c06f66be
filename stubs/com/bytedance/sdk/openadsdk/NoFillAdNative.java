/* Stand-in for the ByteDance CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk: no ad network here, every load answers "no ad". */
package com.bytedance.sdk.openadsdk;

/**
 * Answers every request through the listener's onError with the SDK's no-fill code.
 */
final class NoFillAdNative implements TTAdNative {
    /** The SDK's "no ad" error code. */
    static final int NO_AD = 20001;

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }
}
