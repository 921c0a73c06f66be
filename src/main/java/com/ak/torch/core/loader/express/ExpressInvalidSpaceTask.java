/*
 * Runnable that reports an invalid ad space to an express loader. It reads the loader's listener
 * when run and does nothing if that is null.
 */
package com.ak.torch.core.loader.express;

import com.ak.torch.core.request.AdRequest;

final class ExpressInvalidSpaceTask implements Runnable {
    private final ExpressAdLoader adLoader;

    ExpressInvalidSpaceTask(ExpressAdLoader loader) {
        adLoader = loader;
    }

    @Override
    public void run() {
        if (adLoader.listener != null) {
            adLoader.listener.onAdLoadFailed(AdRequest.ERROR_INVALID_SPACE, "请求失败，TorchAdSpace不合法");
        }
    }
}
