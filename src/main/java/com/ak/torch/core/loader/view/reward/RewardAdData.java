package com.ak.torch.core.loader.view.reward;

import com.ak.torch.base.adapter.AdWrapper;

/**
 * A loaded reward ad: the network's wrapper for it, and whether its video is cached (ready).
 */
public class RewardAdData {
    public final AdWrapper wrapper;
    public final boolean cached;

    public RewardAdData(AdWrapper wrapper, boolean cached) {
        this.wrapper = wrapper;
        this.cached = cached;
    }
}
