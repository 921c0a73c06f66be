/*
 * Wraps an AdWrapper and passes every call straight to it: space id, readiness, the reward
 * listener and show. The wrapper alone decides readiness and what a show does.
 */
package com.ak.torch.core.ad;

import com.ak.torch.base.adapter.AdWrapper;
import com.ak.torch.base.listener.TorchAdRewardListener;

/**
 * A loaded reward video; show it once isReady.
 */
public class TorchRewardVideoAd {
    private final AdWrapper wrapper;

    public TorchRewardVideoAd(AdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public String getAdSourceSpaceId() {
        return wrapper.getAdSourceSpaceId();
    }

    public boolean isReady() {
        return wrapper.isReady();
    }

    public void setRewardAdListener(TorchAdRewardListener listener) {
        wrapper.setRewardAdListener(listener);
    }

    public void show() {
        wrapper.show();
    }
}
