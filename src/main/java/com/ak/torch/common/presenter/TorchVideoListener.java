/*
 * Video events for an ad of type T, from load through completion or error.
 */
package com.ak.torch.common.presenter;

public interface TorchVideoListener<T> {
    void onVideoLoad(T ad);

    void onVideoStart(T ad);

    void onVideoPaused(T ad);

    void onVideoContinue(T ad);

    void onVideoCompleted(T ad);

    void onVideoError(T ad, int code, String msg);
}
