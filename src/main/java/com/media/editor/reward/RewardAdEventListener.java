/*
 * Only close and reward act. Close is reported to the helper straight away, while the reward posts
 * an UnlockSuccessTask, given this listener, to the main thread.
 */
package com.media.editor.reward;

import com.ak.torch.base.listener.TorchAdRewardListener;

import common.MainThreadHandler;

/**
 * Events of the reward video that is playing: the earned reward unlocks the channel.
 */
class RewardAdEventListener implements TorchAdRewardListener {
    final RewardLoadCallback loadCallback;

    RewardAdEventListener(RewardLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
        // Reaches the helper through the load callback that created this listener.
        loadCallback.helper.onAdClosed();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onReward() {
        MainThreadHandler.post(new UnlockSuccessTask(this));
    }
}
