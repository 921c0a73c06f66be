package com.ak.torch.core.loader.splash;

import com.ak.torch.core.loader.IAdLoader;

public interface TorchNativeSplashAdLoader extends IAdLoader {
    /**
     * A load that has not answered within this time fails.
     */
    void setMaxWaitTime(long millis);
}
