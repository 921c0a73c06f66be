package com.media.editor.reward;

import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.core.ad.TorchRewardVideoAd;

/**
 * Answers of one reward-ad load, passed to the helper unless the load was abandoned.
 */
class RewardLoadCallback implements TorchAdRewordLoaderListener<TorchRewardVideoAd> {
    final TorchAdHelper helper;
    /** Set by TorchAdHelper.destroy: this load's answers no longer count. */
    boolean abandoned;

    RewardLoadCallback(TorchAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAdLoadSuccess(TorchRewardVideoAd ad) {
    }

    @Override
    public void onAdCached(TorchRewardVideoAd ad) {
        if (!abandoned) {
            helper.onAdReady(ad);
        }
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        if (!abandoned) {
            helper.onAdFailed();
        }
    }
}
