/*
 * Receives show and click events of a unified ad, each with its TorchInfo.
 */
package com.ak.torch.base.listener;

import com.ak.torch.core.ad.TorchInfo;

public interface TorchAdUnifiedEventListener {
    void onAdShow(TorchInfo info);

    void onAdClick(TorchInfo info);
}
