/*
 * Receives show, click and creative-click events for an ad of type T.
 */
package com.ak.torch.common.presenter;

public interface TorchEventListener<T> {
    void onAdShow(T ad);

    void onAdClick(T ad);

    void onAdCreativeClick(T ad);
}
