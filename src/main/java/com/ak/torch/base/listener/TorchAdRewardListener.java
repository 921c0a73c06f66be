package com.ak.torch.base.listener;

/**
 * Events of a reward video that is showing; onReward comes once the user has earned the reward.
 */
public interface TorchAdRewardListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onReward();
}
