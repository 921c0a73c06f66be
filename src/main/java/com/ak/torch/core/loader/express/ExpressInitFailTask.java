/*
 * Runnable posted by ExpressAdLoader when the core is not initialized; it reports error 11000018
 * to the loader's listener and does nothing when that listener is null.
 */
package com.ak.torch.core.loader.express;

final class ExpressInitFailTask implements Runnable {
    private ExpressAdLoader adLoader;

    ExpressInitFailTask(ExpressAdLoader loader) {
        adLoader = loader;
    }

    @Override
    public final void run() {
        if (adLoader.listener != null) {
            adLoader.listener.onAdLoadFailed(11000018, "初始化失败，AppKey为空");
        }
    }
}
