package com.ak.torch.base.listener;

/**
 * Result of an ad load: the loaded ads, or the error code and message (no ad, bad space, not
 * initialised...).
 */
public interface TorchAdLoaderListener<T> {
    void onAdLoadSuccess(T ads);

    void onAdLoadFailed(int code, String msg);
}
