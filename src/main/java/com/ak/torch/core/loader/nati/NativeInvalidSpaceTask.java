package com.ak.torch.core.loader.nati;

import com.ak.torch.core.request.AdRequest;

/**
 * Tells the loader's listener that one of its ad spaces is missing or has no id.
 */
final class NativeInvalidSpaceTask implements Runnable {
    private final MultiNativeAdLoader loader;

    NativeInvalidSpaceTask(MultiNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.listener != null) {
            loader.listener.onAdLoadFailed(AdRequest.ERROR_INVALID_SPACE, "请求失败，TorchAdSpace不合法");
        }
    }
}
