/*
 * Runnable that looks up the loader listener through the group listener when it runs, not when
 * built. It hands that listener resultAds as the list stands then, and does nothing if there is no
 * listener.
 */
package com.ak.torch.core.loader.nati;

import com.ak.torch.base.listener.TorchAdLoaderListener;

/**
 * Hands the ads all spaces returned to the loader's listener.
 */
final class GroupLoadSuccessTask implements Runnable {
    private final MultiNativeAdLoader.GroupAdListener groupListener;

    GroupLoadSuccessTask(MultiNativeAdLoader.GroupAdListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    public void run() {
        TorchAdLoaderListener listener = groupListener.loaderListener();
        if (listener != null) {
            listener.onAdLoadSuccess(groupListener.resultAds);
        }
    }
}
