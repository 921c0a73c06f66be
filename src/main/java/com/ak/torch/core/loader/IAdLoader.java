/*
 * Lifecycle shared by the loaders: loadAds starts a request, destroy ends it.
 */
package com.ak.torch.core.loader;

public interface IAdLoader {
    void loadAds();

    void destroy();
}
