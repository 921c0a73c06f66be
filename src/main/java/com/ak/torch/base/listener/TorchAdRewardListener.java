package com.ak.torch.base.listener;

/**
 * Events of a reward video that is showing.
 */
public interface TorchAdRewardListener {
}
