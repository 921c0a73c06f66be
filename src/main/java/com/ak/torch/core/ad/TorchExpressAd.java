package com.ak.torch.core.ad;

/**
 * A template (express) ad rendered by the Torch server.
 */
public interface TorchExpressAd {
}
