package com.ak.torch.core.loader.nati;

import com.ak.torch.core.request.AdRequest;

/**
 * Tells the loader's listener that the SDK is not initialised.
 */
final class NativeInitFailTask implements Runnable {
    private final MultiNativeAdLoader loader;

    NativeInitFailTask(MultiNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.listener != null) {
            loader.listener.onAdLoadFailed(AdRequest.ERROR_NOT_INIT, "初始化失败，AppKey为空");
        }
    }
}
