package com.ak.torch.base.listener;

/**
 * Result of a reward-video load: loaded, then cached (ready to show), or failed.
 */
public interface TorchAdRewordLoaderListener<T> {
    void onAdLoadSuccess(T ad);

    void onAdCached(T ad);

    void onAdLoadFailed(int code, String msg);
}
